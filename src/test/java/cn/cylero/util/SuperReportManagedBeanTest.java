/*
 * Tests the report bean through ItemReport: printing items of kind A to files in several formats,
 * preferring a stream over a file path, printing nothing without a destination or format, and
 * redirecting on preview.
 */
package cn.cylero.util;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import example.ItemReport;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.HashMap;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import org.junit.BeforeClass;
import org.junit.Test;

public class SuperReportManagedBeanTest {

    /**
     * Seeds the database and binds the EJB in JNDI once, before any test prints.
     */
    @BeforeClass
    public static void deploy() throws Exception {
        ItemReport.deploy();
    }

    /**
     * Runs main with format, output path and kind A, then reads the written file back as text.
     */
    private String print(String format) throws Exception {
        ItemReport.main(new String[]{format, "target/items." + format, "A"});
        return new String(Files.readAllBytes(new File("target/items." + format).toPath()));
    }

    @Test
    public void printsEachFormatToAFile() throws Exception {
        // PDF files begin with %PDF, and a Word document's zip container begins with PK.
        assertTrue(print("pdf").startsWith("%PDF"));
        assertTrue(print("word").startsWith("PK"));
        String html = print("html");
        String xls = print("xls");
        assertTrue(html.contains("<html") && xls.contains("<Workbook"));
        for (String text : new String[]{html, xls}) {
            // Kind A holds bolt and nut; gear is kind B, so it must not appear.
            assertTrue(text.contains("nut") && text.contains("bolt") && !text.contains("gear"));
        }
    }

    @Test
    public void printsToTheStreamOverTheFileAndNothingWithoutEither() throws Exception {
        ItemReport report = new ItemReport();
        report.construct();
        HashMap<String, Object> params = new HashMap<>();
        params.put("kind", "A");
        String file = "target/stream.pdf";
        // The first call has neither path nor stream, and the second has no format; the last
        // assertion shows that neither wrote the file.
        report.reportRunAndOutput(report.reportPath, params, null, "pdf", null);
        report.reportRunAndOutput(report.reportPath, params, file, null, null);
        assertNull(report.reportEngine);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // With both a file and a stream given, output goes to the stream, and the upper-case
        // format is accepted.
        report.reportRunAndOutput(report.reportPath, params, file, "PDF", os);
        assertTrue(os.toString().startsWith("%PDF"));
        assertNull(report.reportEngine);
        assertFalse(new File(file).exists());
    }

    @Test
    public void previewRedirectsToTheViewPath() throws Exception {
        FacesContext context = mock(FacesContext.class);
        ExternalContext external = mock(ExternalContext.class);
        when(context.getExternalContext()).thenReturn(external);
        // setCurrentInstance is protected, so reflection installs the mock as the current
        // FacesContext for preview to find.
        Method current = FacesContext.class.getDeclaredMethod("setCurrentInstance", FacesContext.class);
        current.setAccessible(true);
        current.invoke(null, context);
        ItemReport report = new ItemReport();
        report.reportViewPath = "items.xhtml";
        report.preview();
        verify(external).redirect("items.xhtml");
    }

}
