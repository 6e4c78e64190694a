/*
 * Shows a read-only text area of parser messages above a running line count. Its main method
 * parses a CSV file through CSVFileParser with this window attached, then prints each returned row
 * to standard output.
 */
package SymeRio;

import java.io.File;
import java.util.ArrayList;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Window that shows the parser's problems and the count of lines read.
 */
public class AdapterFrame extends JFrame {
	JTextArea text = new JTextArea(20, 60);
	JLabel counterLabel = new JLabel("Lines read: 0");
	int counter = 0;

	public AdapterFrame() {
		super("CSV parser");
		text.setEditable(false);
		getContentPane().add(new JScrollPane(text), "Center");
		getContentPane().add(counterLabel, "South");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		pack();
	}

	public void addToText(String line) {
		text.append(line + "\n");
	}

	/**
	 * Adds amount to the running total and rewrites the label so it shows the new sum.
	 */
	public void incrementCounter(int amount) {
		counter += amount;
		counterLabel.setText("Lines read: " + counter);
	}

	/**
	 * Usage: AdapterFrame file.csv [encoding]
	 */
	public static void main(String[] args) throws Exception {
		AdapterFrame frame = new AdapterFrame();
		frame.setVisible(true);
		CSVFileParser parser = new CSVFileParser();
		File file = new File(args[0]);
		// A second argument is passed as the encoding; with only a path, the overload without an
		// encoding is used.
		ArrayList rows = args.length > 1 ? parser.parse(file, args[1], frame) : parser.parse(file, frame);
		for (int i = 0; i < rows.size(); i++) {
			System.out.println(rows.get(i));
		}
	}
}
