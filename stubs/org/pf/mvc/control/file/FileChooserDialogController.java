// Stand-in for the maker's org.pf.mvc library (not available): selection of files through a
// JFileChooser.
package org.pf.mvc.control.file;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Keeps one chooser, so folder, mode and filter stay the same from one selection to the next.
 */
public class FileChooserDialogController {

    private final Frame parent;
    private final JFileChooser chooser = new JFileChooser();

    public FileChooserDialogController(Frame parent){
        this.parent = parent;
    }

    /**
     * A file name selects its folder.
     */
    public void setDirectory(String directory){
        if (directory != null && directory.trim().length() > 0) {
            chooser.setCurrentDirectory(new File(directory));
        }
    }

    public String getDirectory(){
        return chooser.getCurrentDirectory().getAbsolutePath();
    }

    public void setSearchPattern(String pattern){
        setFileFilter(new SimpleFileFilter(pattern, pattern));
    }

    /**
     * A filter also shows hidden files, so that a pattern such as ".classpath" finds its files.
     */
    public void setFileFilter(FileFilter filter){
        chooser.setFileHidingEnabled(false);
        chooser.resetChoosableFileFilters();
        chooser.addChoosableFileFilter(filter);
        chooser.setFileFilter(filter);
    }

    public void resetFileFilters(){
        chooser.setFileHidingEnabled(true);
        chooser.resetChoosableFileFilters();
    }

    public void setMultiSelectionEnabled(boolean enabled){
        chooser.setMultiSelectionEnabled(enabled);
    }

    public boolean isMultiSelectionEnabled(){
        return chooser.isMultiSelectionEnabled();
    }

    public void allowOnlyFileSelection(){
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    }

    public void allowOnlyDirectorySelection(){
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    }

    public void clearFileSelection(){
        chooser.setSelectedFile(null);
        chooser.setSelectedFiles(null);
    }

    /**
     * Shows the open dialog; true when the user approved a selection.
     */
    public boolean selectForLoad(){
        return chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION;
    }

    /**
     * Shows the save dialog, in which a new file name can be given; true when the user approved it.
     */
    public boolean selectForSave(){
        return chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION;
    }

    public String getFullFileName(){
        File file = chooser.getSelectedFile();
        if (file == null && chooser.getSelectedFiles().length > 0) {
            file = chooser.getSelectedFiles()[0];
        }
        return file == null ? null : file.getAbsolutePath();
    }

    public String[] getFullFileNames(){
        File[] files = chooser.getSelectedFiles();
        if (files.length == 0 && chooser.getSelectedFile() != null) {
            files = new File[] { chooser.getSelectedFile() };
        }
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getAbsolutePath();
        }
        return names;
    }

}
