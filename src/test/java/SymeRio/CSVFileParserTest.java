/*
 * Writes small files into a JUnit temporary folder in a chosen encoding and checks what
 * CSVFileParser returns. It also checks the messages and line count sent to an AdapterFrame, and
 * what AdapterFrame.main prints.
 */
package SymeRio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSVFileParserTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File write(String content, String encoding) throws Exception {
		File file = folder.newFile();
		FileOutputStream out = new FileOutputStream(file);
		out.write(content.getBytes(encoding));
		out.close();
		return file;
	}

	@Test
	public void parsesByTheRules() throws Exception {
		// Expects quotes to protect commas, text outside quotes to be dropped, blank lines to be
		// skipped, and spacing kept or trimmed as listed.
		File file = write("a,b\n\"x,y\",z\nab\"cd\",e\n\"q\" tail\n\n  p , r  \n", "UTF-8");
		assertEquals(Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("x,y", "z"), Arrays.asList("cd", "e"),
				Arrays.asList("q"), Arrays.asList("  p ", "r")), new CSVFileParser().parse(file));
	}

	@Test
	public void readsGivenEncoding() throws Exception {
		File file = write("caf\u00e9,b\n", "ISO-8859-1");
		assertEquals(Arrays.asList(Arrays.asList("caf\u00e9", "b")), new CSVFileParser().parse(file, "ISO-8859-1"));
	}

	@Test
	public void missingOrEmptyFileGivesEmptyList() throws Exception {
		// Both a missing path and a zero-byte file should give an empty list.
		assertTrue(new CSVFileParser().parse(new File(folder.getRoot(), "none.csv")).isEmpty());
		assertTrue(new CSVFileParser().parse(folder.newFile()).isEmpty());
	}

	@Test
	public void reportsToFrame() throws Exception {
		File file = write("item1,a,\"open\n\nb\n", "UTF-8");
		AdapterFrame frame = new AdapterFrame();
		CSVFileParser parser = new CSVFileParser();
		assertEquals(Arrays.asList(Arrays.asList("item1", "a"), Arrays.asList("b")), parser.parse(file, frame));
		String text = frame.text.getText();
		assertTrue(text.contains("not ending quote in " + file.getName() + ", item/customer code item1\n"));
		assertTrue(text.contains("Avoid using \", (quote-comma) within any field\n"));
		// The file has three lines, the blank one included, and all three are expected to be
		// counted.
		assertEquals(3, frame.counter);
		// This call passes no frame, yet it is expected to add three more to the same frame, so
		// the parser must keep the frame from the earlier call.
		parser.parse(file);
		assertEquals(6, frame.counter);
		frame.dispose();
	}

	@Test
	public void mainPrintsRows() throws Exception {
		File file = write("caf\u00e9,b\nc\n", "ISO-8859-1");
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Output is captured as UTF-8 so that the accented character decoded from ISO-8859-1
		// survives the comparison.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			AdapterFrame.main(new String[] {file.getPath(), "ISO-8859-1"});
		} finally {
			System.setOut(old);
		}
		assertTrue(out.toString("UTF-8").contains("[caf\u00e9, b]\n[c]\n"));
	}
}
