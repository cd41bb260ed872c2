/*
 * Checks DimenTools' main end to end. It lays out an Android res tree in a temporary folder, with
 * a base dimens.xml and five empty qualifier folders, then runs the class in a child JVM whose
 * working directory is that folder. Finally it compares the files written. The expected text shows
 * xhdpi and xxhdpi keeping each value as is, while sw410dp, sw390dp and xxxhdpi scale each value
 * by 1.125.
 */
package com.study.medical.parts;

import com.study.medical.AppTest;
import com.study.medical.utils.DimenTools;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DimenToolsTest extends AppTest {

    @Rule
    public TemporaryFolder project = new TemporaryFolder();

    /**
     * Reads the dimens.xml that main wrote into the given res folder as UTF-8 text; throws if that
     * file was never written.
     */
    private String dimens(String folder) throws Exception {
        return new String(Files.readAllBytes(new File(project.getRoot(), "app/src/main/res/" + folder + "/dimens.xml").toPath()),
                StandardCharsets.UTF_8);
    }

    /** Runs DimenTools' main as a program in the project folder, as it is meant to be run. */
    @Test
    public void mainWritesTheScaledDimensOfEachFolder() throws Exception {
        String[] folders = {"values", "values-xhdpi", "values-sw410dp", "values-sw390dp", "values-xxhdpi", "values-xxxhdpi"};
        for (String folder : folders) {
            // mkdirs returns false when the folder already exists or cannot be made, so each
            // folder must be newly created here.
            assertTrue(new File(project.getRoot(), "app/src/main/res/" + folder).mkdirs());
        }
        Files.write(new File(project.getRoot(), "app/src/main/res/values/dimens.xml").toPath(),
                ("<resources>\n    <dimen name=\"margin\">16dp</dimen>\n    <dimen name=\"text\">12sp</dimen>\n</resources>\n")
                        .getBytes(StandardCharsets.UTF_8));

        // Uses the running JVM's binary and class path so DimenTools and its dependencies resolve
        // in the child; the working directory is the temporary root, so any relative path main
        // uses starts there.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), DimenTools.class.getName())
                .directory(project.getRoot()).redirectErrorStream(true).start();
        // Exit code 0 means main ended without an uncaught exception or a nonzero System.exit.
        assertEquals(0, process.waitFor());

        // The expected text keeps the base content but writes each number as a double (16 becomes
        // 16.0), ends the dimen lines with \r\n and drops the newline after the opening resources
        // tag.
        assertEquals("<resources>    <dimen name=\"margin\">16.0dp</dimen>\r\n    <dimen name=\"text\">12.0sp</dimen>\r\n</resources>\n",
                dimens("values-xhdpi"));
        assertEquals(dimens("values-xhdpi"), dimens("values-xxhdpi"));
        // 16 × 1.125 = 18.0 and 12 × 1.125 = 13.5, the scale that the next two checks extend to
        // sw390dp and xxxhdpi.
        assertTrue(dimens("values-sw410dp").contains("<dimen name=\"margin\">18.0dp</dimen>\r\n    <dimen name=\"text\">13.5sp</dimen>"));
        assertEquals(dimens("values-sw410dp"), dimens("values-sw390dp"));
        assertEquals(dimens("values-sw410dp"), dimens("values-xxxhdpi"));
    }
}
