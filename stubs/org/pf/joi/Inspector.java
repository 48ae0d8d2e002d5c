// Stand-in for the maker's org.pf.joi object inspector (not available): a window showing the
// fields of an object.
package org.pf.joi;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the fields (or array elements) of an object with their values; the value of the selected
 * row is shown below, by the ObjectRenderer2 registered for its type if there is one. Renderers
 * are registered in the class path resource RENDERERS, one line per type:
 * {@code <type name, e.g. a.b.C or a.b.C[]>=<renderer class name>}.
 */
public class Inspector {

    public static final String RENDERERS = "joi-renderers.properties";

    private static Properties renderers = null;

    public static void inspect(Object obj){
        inspect(obj == null ? "null" : obj.getClass().getName(), obj);
    }

    public static void inspect(String title, Object obj){
        List<Object[]> rows = new ArrayList<>();
        if (obj != null && obj.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(obj); i++) {
                rows.add(new Object[] { "[" + i + "]", Array.get(obj, i) });
            }
        } else if (obj != null) {
            for (Class<?> type = obj.getClass(); type != null; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        rows.add(new Object[] { field.getName(), valueOf(field, obj) });
                    }
                }
            }
        }
        final List<Object> values = new ArrayList<>();
        DefaultTableModel model = new DefaultTableModel(new Object[] { "Name", "Value" }, 0) {
            @Override
            public boolean isCellEditable(int row, int column){
                return false;
            }
        };
        model.addRow(new Object[] { "this", render(obj) });
        values.add(obj);
        for (Object[] row : rows) {
            model.addRow(new Object[] { row[0], render(row[1]) });
            values.add(row[1]);
        }
        final JTable table = new JTable(model);
        final JScrollPane detail = new JScrollPane(detailOf(obj));
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(event -> {
            if (!event.getValueIsAdjusting() && table.getSelectedRow() >= 0) {
                detail.setViewportView(detailOf(values.get(table.getSelectedRow())));
            }
        });
        JFrame frame = new JFrame("Inspector: " + title);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table), detail);
        split.setResizeWeight(0.6);
        frame.getContentPane().add(split, BorderLayout.CENTER);
        frame.setSize(600, 500);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    private static Object valueOf(Field field, Object obj){
        try {
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception e) {
            return e;
        }
    }

    private static String render(Object value){
        ObjectRenderer2 renderer = rendererFor(value);
        return renderer != null ? renderer.inspectString(value) : String.valueOf(value);
    }

    private static Component detailOf(Object value){
        ObjectRenderer2 renderer = rendererFor(value);
        Component component = renderer == null ? null : renderer.inspectComponent(value);
        if (component == null) {
            JTextArea text = new JTextArea(render(value));
            text.setEditable(false);
            text.setLineWrap(true);
            component = text;
        }
        return component;
    }

    /**
     * The renderer registered for the value's class or the nearest superclass.
     */
    private static synchronized ObjectRenderer2 rendererFor(Object value){
        if (renderers == null) {
            renderers = new Properties();
            try (InputStream in = Inspector.class.getClassLoader().getResourceAsStream(RENDERERS)) {
                if (in != null) {
                    renderers.load(in);
                }
            } catch (Exception e) {
                // no renderers
            }
        }
        for (Class<?> type = value == null ? null : value.getClass(); type != null; type = type.getSuperclass()) {
            String rendererName = renderers.getProperty(type.getTypeName());
            if (rendererName != null) {
                try {
                    return (ObjectRenderer2) Class.forName(rendererName.trim()).getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

}
