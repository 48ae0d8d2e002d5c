/*
 * Selects a node in the analysis tree level by level, taking a workset, then a container, then a
 * package, then a class from optional command parameters. Each level receives the path chosen by
 * the level before it and does one of three things: it returns that path unchanged when its
 * parameter is blank, returns a new path, or writes an error into the result map and returns null.
 * A value of "." takes that level from the object currently selected in the action handler. On
 * success the result map receives OK plus the identifier entries of the selected model object.
 */
package org.calvero.tools.cda.ui.darc.commands;

import javax.swing.tree.TreePath;

import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.SearchSpecification;
import org.calvero.tools.cda.darc.CommandName;
import org.calvero.tools.cda.darc.IParameterMap;
import org.calvero.tools.cda.darc.ModelElementIdentifier;
import org.calvero.tools.cda.darc.ParameterMap;
import org.calvero.tools.cda.ui.darc.AGenericCommand;

public class SelectCurrent extends AGenericCommand
{
    /**
     * Command name that is reported in the SE0002 error entries.
     */
    private static final String THIS_CMD = CommandName.SELECT_CURRENT.toString();

    public void execute( IParameterMap aParams, ParameterMap aResultMap )
    {
        TreePath sel = null;

        // First handle workset
        sel = selectWorkset( sel, aParams, aResultMap );
        // A failed level returns null. Stopping here keeps the next level from searching without
        // its intended parent path, and keeps its error entries from overwriting the first error.
        if( aResultMap.isError() )
        {
            return;
        }
        // On worksets, select container
        sel = selectContainer( sel, aParams, aResultMap );
        if( aResultMap.isError() )
        {
            return;
        }
        // On containers, select package
        sel = selectPackage( sel, aParams, aResultMap );
        if( aResultMap.isError() )
        {
            return;
        }
        // On packages, select class
        sel = selectClass( sel, aParams, aResultMap );
        if( aResultMap.isError() )
        {
            return;
        }
        // A non-blank parameter either yields a path or sets an error that returns early. So sel
        // is still null here only when all four parameters were blank, since each level then
        // passes the initial null through.
        if( sel == null )
        {
            aResultMap.put( "result-code", "ERROR" );
            aResultMap.put( "error-code", "SE0002" );
            aResultMap.put( "error-message", "No (valid) parameter specified for command: " + THIS_CMD );
            aResultMap.put( "command-name", THIS_CMD );
        }
        else
        {
            // Successful selection
            aResultMap.put( "result-code", "OK" );
            // The identifier is built from the handler's current selection rather than from sel.
            // This relies on the last search or gotoElement call having moved that selection.
            ModelElementIdentifier mid =
                asElementIdentifier( getActionHandler().getSelectedModelObject() );
            aResultMap.putAll(  mid.asParameterMap() );
        }
    }

    /**
     * "." is replaced by the name of the currently selected workset, and that name is then looked
     * up like any other. On a miss the result gets SE0003 and the requested name.
     */
    protected TreePath selectWorkset( TreePath aSel, IParameterMap aParams, ParameterMap aResult )
    {
        TreePath currentSel = null;
        String name = (String)aParams.get( "workset" );
        if( str().isNullOrBlank( name ) )
        {
            return aSel;
        }
        if( ".".equalsIgnoreCase( name ) )
        {
            Workset ws = getActionHandler().getSelectedWorkset();
            name = ws.getName();
        }
        // The workset search starts from a null path, so aSel plays no part once a name is given.
        currentSel = selectWorkset( name );
        if( currentSel == null )
        {
            aResult.put( "result-code", "ERROR" );
            aResult.put( "error-code", "SE0003" );
            aResult.put( "error-message", "Workset not found. Workset name: " + name );
            aResult.put( "workset", name );
        }
        return currentSel;
    }

    /**
     * With ".", a selected class or package moves the selection to its container, and the
     * resulting path is used. A selected container keeps the current path. Any other selection
     * leaves currentSel null and yields SE0004. With "." the path from the workset level is
     * ignored.
     */
    protected TreePath selectContainer( TreePath aSel, IParameterMap aParams, ParameterMap aResult )
    {
        TreePath currentSel = null;
        String name = (String)aParams.get( "container" );
        if( str().isNullOrBlank( name ) )
        {
            return aSel;
        }
        if( ".".equalsIgnoreCase( name ) )
        {
            AModelObject obj = getActionHandler().getSelectedModelObject();
            
            if( obj instanceof ClassInformation )
            {
                ClassInformation ci = (ClassInformation)obj;
                getActionHandler().gotoElement( ci.getContainer() );
                currentSel = getActionHandler().getSelectedElementPath();
            }
            else if( obj instanceof ClassPackage )
            {
                ClassPackage cp = (ClassPackage)obj;
                getActionHandler().gotoElement( cp.getContainer() );
                currentSel = getActionHandler().getSelectedElementPath();
            }
            else if( obj instanceof GenericClassContainer )
            {
                currentSel = getActionHandler().getSelectedElementPath();
            }
        }
        else
        {
            // A named container is searched from the path chosen by the workset level, which may
            // be null.
            currentSel = selectContainer( aSel, name );
        }
        if( currentSel == null )
        {
            aResult.put( "result-code", "ERROR" );
            aResult.put( "error-code", "SE0004" );
            aResult.put( "error-message", "Container not found. Container name: " + name );
            aResult.put( "container", name );
        }
        return currentSel;
    }

    protected TreePath selectPackage( TreePath aSel, IParameterMap aParams, ParameterMap aResult )
    {
        TreePath currentSel = null;
        String name = (String)aParams.get( "package" );
        if( str().isNullOrBlank( name ) )
        {
            return aSel;
        }
        // With ".", a selected class moves the selection to its package, and a selected package
        // keeps the current path. A selected container or workset leaves currentSel null, so the
        // result gets SE0005.
        if( ".".equalsIgnoreCase( name ) )
        {
            AModelObject obj = getActionHandler().getSelectedModelObject();
            
            if( obj instanceof ClassInformation )
            {
                ClassInformation ci = (ClassInformation)obj;
                getActionHandler().gotoElement( ci.getClassPackage() );
                currentSel = getActionHandler().getSelectedElementPath();
            }
            else if( obj instanceof ClassPackage )
            {
                currentSel = getActionHandler().getSelectedElementPath();
            }
        }
        else
        {
            currentSel = selectPackage( aSel, name );
        }
        if( currentSel == null )
        {
            aResult.put( "result-code", "ERROR" );
            aResult.put( "error-code", "SE0005" );
            aResult.put( "error-message", "Package not found. Package name: " + name );
            aResult.put( "package", name );
        }
        return currentSel;
    }

    /**
     * A class name without a leading "*" gets one prepended, so "Parser" is searched as "*Parser".
     * A name that already starts with "*" is searched as given, starting from aSel even when that
     * is null.
     */
    protected TreePath selectClass( TreePath aSel, IParameterMap aParams, ParameterMap aResult )
    {
        TreePath currentSel = null;
        TreePath sel = aSel;
        String name = (String)aParams.get( "class" );
        if( str().isNullOrBlank( name ) )
        {
            return aSel;
        }
        // Check for wildcard or only specified class name. If only the class name is given
        // we have to prepend the wildcard character
        String searchString = name;
        if( !searchString.startsWith( "*" ) )
        {
            // Without a start selection, search within the workset of the
            // currently selected model object
            if( sel == null )
            {
                AModelObject obj = getActionHandler().getSelectedModelObject();
                if( obj != null )
                {
                    Workset ws = obj.getWorkset();
                    getActionHandler().gotoElement( ws );
                    sel = getActionHandler().getSelectedElementPath();
                }
            }
            searchString = "*" + searchString;
        }
        currentSel = selectClass( sel, searchString );
        if( currentSel == null )
        {
            aResult.put( "result-code", "ERROR" );
            aResult.put( "error-code", "SE0006" );
            // The original name, not the "*"-prefixed search string, is reported with SE0006.
            aResult.put( "error-message", "Class not found. Class name: " + name );
            aResult.put( "class", name );
        }
        return currentSel;
    }

    /**
     * Each search helper below builds a SearchSpecification for one element kind and lets the
     * action handler find and select the match, returning its path or null.
     */
    protected TreePath selectWorkset( String aWSName )
    {
        SearchSpecification spec = SearchSpecification.newWorksetSearch( aWSName, true );
        // A null start path is passed, so worksets are searched without regard to any current
        // selection.
        return getActionHandler().findAndSelectElementByName( null, spec );
    }

    protected TreePath selectContainer( TreePath aSelPath, String aCName )
    {
        SearchSpecification spec = SearchSpecification.newContainerSearch( aCName, false );
        // The container search starts from aSelPath.
        return getActionHandler().findAndSelectElementByName( aSelPath, spec );
    }

    protected TreePath selectPackage( TreePath aSelPath, String aPName )
    {
        SearchSpecification spec = SearchSpecification.newPackageSearch( aPName, false );
        return getActionHandler().findAndSelectElementByName( aSelPath, spec );
    }

    protected TreePath selectClass( TreePath aSelPath, String aCName )
    {
        SearchSpecification spec = SearchSpecification.newClassSearch( aCName, false );
        // The class search starts from aSelPath, which selectClass may have replaced with the path
        // of the selected object's workset.
        return getActionHandler().findAndSelectElementByName( aSelPath, spec );
    }
}
