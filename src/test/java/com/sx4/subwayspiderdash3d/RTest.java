/*
 * Runs aapt over the manifest and resources to write a text symbol table, then checks that R holds
 * exactly those symbols with the same ids.
 */
package com.sx4.subwayspiderdash3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class RTest {

    @Test
    public void aaptGivesEachResourceTheIdInR() throws Exception {
        Process aapt = new ProcessBuilder("aapt", "package", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-J", "target", "--output-text-symbols", "target").inheritIO().start();
        assertEquals(0, aapt.waitFor());
        List<String> lines = Files.readAllLines(Path.of("target/R.txt"));
        // Each R.txt line names one field, so equal counts plus the per-line matches below mean R
        // has no extra or missing fields.
        assertEquals(lines.size(), Arrays.stream(R.class.getClasses()).mapToInt(c -> c.getFields().length).sum());
        for (String line : lines) {
            // A line such as "int[] styleable X { 0x7f010000, 0x7f010001 }" splits into type,
            // class, name and then one or more values, which decode reads as hex.
            String[] part = line.split("[ {},]+");
            Object value = Class.forName(R.class.getName() + "$" + part[1]).getField(part[2]).get(null);
            int[] expected = Arrays.stream(part, 3, part.length).mapToInt(Integer::decode).toArray();
            // Scalar fields come back as a boxed Integer and are wrapped so one array comparison
            // covers both kinds.
            assertArrayEquals(line, expected, value instanceof int[] ids ? ids : new int[] {(Integer) value});
        }
    }
}
