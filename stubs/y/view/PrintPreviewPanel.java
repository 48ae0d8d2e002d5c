// Stand-in for the commercial yFiles graph library (not available): shows the pages of a Printable.
package y.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A panel that renders the pages of a Printable side by side, up to the first page that does not
 * exist, freshly on every paint. Its control bar has Print, Page setup and preview zoom buttons and
 * takes further controls.
 */
public class PrintPreviewPanel extends JPanel {

    private static final int GAP = 12;

    private final PrinterJob job;
    private final Printable printable;
    private PageFormat format;
    private int firstPage = 0;
    private int columns;
    private int pageCount;
    private double scale = 0.5;
    private final JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final JComponent pages = new Pages();

    public PrintPreviewPanel(PrinterJob printerJob, Printable pagePrinter, int pageColumns, int pages, PageFormat pageFormat){
        super(new BorderLayout());
        job = printerJob;
        printable = pagePrinter;
        columns = Math.max(1, pageColumns);
        pageCount = pages;
        format = pageFormat;
        controls.add(button("Print", () -> printPages()));
        controls.add(button("Page setup", () -> format = job.pageDialog(format)));
        controls.add(button("+", () -> scale *= 1.25));
        controls.add(button("-", () -> scale /= 1.25));
        add(controls, BorderLayout.NORTH);
        add(new JScrollPane(this.pages), BorderLayout.CENTER);
    }

    /** Shows up to count pages from the first one, in the given number of columns (a graph printer lays them out as it tiles them). */
    public void setPages(int first, int pageColumns, int count){
        firstPage = first;
        columns = Math.max(1, pageColumns);
        pageCount = count;
        pages.revalidate();
        repaint();
    }

    public void addControlComponent(JComponent component){
        controls.add(component);
        controls.revalidate();
    }

    private JButton button(String text, Runnable action){
        JButton button = new JButton(text);
        button.addActionListener(e -> {
            action.run();
            pages.revalidate();
            repaint();
        });
        return button;
    }

    private void printPages(){
        job.setPrintable(printable, format);
        try {
            if (job.printDialog()) {
                job.print();
            }
        } catch (PrinterException e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Renders one page at preview scale, or returns null if it does not exist. */
    private BufferedImage renderPage(int index){
        int width = (int) Math.ceil(format.getWidth() * scale);
        int height = (int) Math.ceil(format.getHeight() * scale);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.scale(scale, scale);
        try {
            return printable.print(g, format, index) == Printable.PAGE_EXISTS ? image : null;
        } catch (PrinterException e) {
            return null;
        } finally {
            g.dispose();
        }
    }

    /** A graph printer's pages are laid out as it tiles them. */
    private int columns(){
        return printable instanceof Graph2DPrinter ? ((Graph2DPrinter) printable).pageColumns(format) : columns;
    }

    private int existingPages(){
        int count = 0;
        while (count < pageCount && renderPage(firstPage + count) != null) {
            count++;
        }
        return count;
    }

    private class Pages extends JComponent {

        public Dimension getPreferredSize(){
            int rows = (existingPages() + columns() - 1) / columns();
            return new Dimension(GAP + columns() * ((int) (format.getWidth() * scale) + GAP),
                    GAP + rows * ((int) (format.getHeight() * scale) + GAP));
        }

        protected void paintComponent(Graphics g){
            g.setColor(Color.GRAY);
            g.fillRect(0, 0, getWidth(), getHeight());
            for (int i = 0; i < pageCount; i++) {
                BufferedImage page = renderPage(firstPage + i);
                if (page == null) {
                    break;
                }
                int x = GAP + (i % columns()) * (page.getWidth() + GAP);
                int y = GAP + (i / columns()) * (page.getHeight() + GAP);
                g.drawImage(page, x, y, null);
                g.setColor(Color.BLACK);
                g.drawRect(x, y, page.getWidth(), page.getHeight());
            }
        }
    }
}
