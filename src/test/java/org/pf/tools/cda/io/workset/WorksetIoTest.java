/*
 * Writes a workset with WorksetWriter and reads it back with WorksetReader, checking that broken,
 * foreign and missing files raise WorksetReaderException, and that the VariablePool substitutes
 * variables in both directions. Comparing the XML both worksets render through asXml covers
 * everything the writer emits in one assertion. The remaining checks cover state that comes from
 * reading, such as the filename, parent links and filter behavior.
 */
package org.pf.tools.cda.io.workset;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.pf.six.XmlStreamWriter;
import org.pf.text.StringPatternCollection;
import org.pf.textx.TextReplacementException;
import org.pf.tools.cda.model.SoftwareComponent;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.StringFilter;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.model.workset.VariablePool;

/**
 * Writing and reading workset files, and variable replacement.
 */
class WorksetIoTest {

    /**
     * Not static, so each test gets a fresh directory.
     */
    @TempDir
    Path dir;

    /**
     * Renders the workset's element tree to a string without touching a file, so two worksets can
     * be compared textually.
     */
    private String asXml(Workset workset){
        StringWriter writer = new StringWriter();
        new XmlStreamWriter().appendSIXElement(new WorksetWriter().asElement(workset), writer);
        return writer.toString();
    }

    @Test
    void writtenWorksetReadsBackTheSame() throws Exception {
        // The name contains <, > and & so that the round trip exercises XML escaping.
        Workset workset = new Workset("My <workset> & more");
        workset.setShortContainerNames(true);
        workset.getVariables().add("LIB", "/opt/lib dir");
        workset.getClasspathParts().add(new ClasspathPartDefinition("${LIB}/*.jar", ClasspathPartDefinitionType.BINARIES));
        workset.getClasspathParts().add(new ClasspathPartDefinition("model.odem", ClasspathPartDefinitionType.ODEM_XML));
        StringFilter inactive = new StringFilter("java.*");
        // Once read back, view filters must not match java.lang.String, which shows the inactive
        // flag survived.
        inactive.isActive(false);
        workset.getViewFilters().add(inactive);
        workset.getIgnoreFilters().add(new StringFilter("*Test"));
        workset.getThirdPartyContainerNames().add("/opt/lib dir/x.jar");
        SoftwareComponent comp = new SoftwareComponent("Core", workset);
        comp.setDescription("The core");
        comp.setPackagePatterns(new StringPatternCollection(new String[] { "a.b.*", "c" }));
        comp.addComponent(new SoftwareComponent("Sub", workset));
        workset.getComponentModel().addComponent(comp);

        String file = dir.resolve("test.ws").toString();
        // Writing also sets the filename and clears the dirty and new flags, as the next
        // assertions check.
        new WorksetWriter().writeTo(workset, file);
        assertEquals(file, workset.getFilename());
        assertFalse(workset.isDirty() || workset.isNew());

        Workset read = new WorksetReader().readFrom(file);
        assertEquals(asXml(workset), asXml(read));
        assertEquals(file, read.getFilename());
        assertTrue(read.isShortContainerNames());
        assertArrayEquals(new String[] { "a.b.*", "c" }, read.getComponents()[0].getNamespacePatterns());
        // A top-level component read back must have the component model as its parent holder.
        assertSame(read.getComponentModel(), read.getComponents()[0].getParentComponentHolder());
        assertFalse(read.getViewFilters().matches("java.lang.String"));
        assertTrue(read.isIgnored("a.FooTest"));
    }

    @Test
    void brokenFileGivesReaderException() throws Exception {
        // One file is cut off before its elements close, one has a foreign root element, and
        // none.ws does not exist; each must give the same exception type.
        Path broken = Files.writeString(dir.resolve("broken.ws"), "<workset name='x'><variables>");
        Path other = Files.writeString(dir.resolve("other.ws"), "<project/>");
        assertThrows(WorksetReaderException.class, () -> new WorksetReader().readFrom(broken.toString()));
        assertThrows(WorksetReaderException.class, () -> new WorksetReader().readFrom(other.toString()));
        assertThrows(WorksetReaderException.class, () -> new WorksetReader().readFrom(dir.resolve("none.ws").toString()));
    }

    @Test
    void variablesAreReplacedAndFilledIn() throws Exception {
        Workset workset = new Workset("vars");
        workset.getVariables().add("ROOT", "C:/work");
        // LIB refers to ROOT, so replace resolves in steps: "${LIB}/a.jar" becomes
        // "${ROOT}/lib/a.jar" and then "C:/work/lib/a.jar".
        workset.getVariables().add("LIB", "${ROOT}/lib");
        VariablePool pool = workset.getVariablePool();
        assertEquals("C:/work/lib/a.jar", pool.replace("${LIB}/a.jar"));
        // fillInVariables works the other way, turning the value C:/work back into ${ROOT}.
        assertEquals("${ROOT}/bin", pool.fillInVariables("C:/work/bin"));
        assertThrows(TextReplacementException.class, () -> pool.replace("${UNKNOWN_VARIABLE_X}/a.jar"));
    }
}
