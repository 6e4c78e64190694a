package SymeRio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CSVFileParser {
	private AdapterFrame display = null;
	
	/**
	 * Parse a CSV file into an arrayList
	 * 
	 * For parsing, follow the rules
	 * (Comma+) -> Comma delimited, unquoted
	 * "(Quote+) -> next pair of QuoteComma delimited, quoted (internal quote and comma allowed only last, end quote)
	 * where no other quotes are allowed.
	 * 
	 * @param inputFile
	 * @param frame
	 * @return ArrayList
	 * @throws IOException
	 */
	public ArrayList parse(File inputFile, AdapterFrame frame) throws IOException{
		// The frame stays on this instance, so later calls without a frame still report to it.
		display = frame;
		return parse(inputFile);
	}
	public ArrayList parse(File inputFile, String encoding, AdapterFrame frame) throws IOException{
		display = frame;
		return parse(inputFile, encoding);
	}
	
	public ArrayList parse(File inputFile) throws IOException{
		return parse(inputFile, "UTF-8");
	}
	
	public ArrayList parse(File inputFile, String encoding) throws IOException{
		ArrayList returnArrayList= new ArrayList();
		System.out.println("parsing " + inputFile.getPath());
		// A missing or empty file returns an empty list without throwing.
		if (inputFile.exists() && inputFile.length() > 0){
			FileInputStream fileInputStream = new FileInputStream(inputFile);
			try {
				InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, encoding);
				BufferedReader inputBufferedReader = new BufferedReader(inputStreamReader);
				String aLine = null;
				String aWord = null;
				int comma = 0;
				int quoteStart, quoteEnd;
				quoteStart = quoteEnd = 0;
				ArrayList oneRow = null;
			
				while ( (aLine = inputBufferedReader.readLine())  != null){
					oneRow = new ArrayList();
					if ( (aLine != null) && (aLine.trim().length() > 0)) {
						while (aLine != null){
							comma = aLine.indexOf(",");
							quoteStart = aLine.indexOf("\"");
							if ( (comma == -1) && (quoteStart == -1)) {
								// Found a single field and we are done
								aWord = aLine.trim();
								aLine = null;
								oneRow.add(aWord);
								continue;
							}
						
							// A quote wins only when it comes before the next comma; any text ahead of
							// the opening quote is dropped, so ab"cd",x gives "cd" and "x".
							if ((quoteStart != -1)  &&  (comma == -1 || comma >= quoteStart)) {
								// Found quotes before a comma, first see if there is the closing quote comma
								quoteEnd = aLine.indexOf("\"," , quoteStart+1);
								if (quoteEnd != -1) {
								    aWord = aLine.substring(quoteStart + 1, quoteEnd);
								    // Skips the closing quote and its comma: for "a,b",c the
								    // quote-comma is found at index 4, giving the field a,b and the
								    // remainder c.
								    aLine = aLine.substring(quoteEnd+2);
								    oneRow.add(aWord);
								    continue;
								} else {
									// Find single quotation mark at the end of field
									quoteEnd = aLine.indexOf("\"" , quoteStart+1);
									if (quoteEnd != -1) {
									   aWord = aLine.substring(quoteStart+1, quoteEnd);
									   // A closing quote with no comma after it ends the row; anything
									   // following it is discarded.
									   aLine = null;
									   oneRow.add(aWord);
									   continue;
									} else {
									   // Found an opening quote that has no ending quote
									   String problem = "";
									   if (oneRow != null && oneRow.size() > 0) {
										   problem=(String) oneRow.get(0);
									   }
									   problem = "Found a opening quote, but not ending quote in " + inputFile.getName() + ", item/customer code " + problem;
									   // The rest of the line is abandoned, but the fields parsed
									   // before the quote still form the row.
									   aLine = null;
									   System.out.println(problem);
									   if (display != null) {
										   display.addToText(problem);
									   
										   problem= "Avoid using \", (quote-comma) within any field";
										   display.addToText(problem);
									   }
									   continue;
									}
								}
							}
						

							// Not a quoted item, take the text up to the next comma as a word
							aWord = aLine.substring(0, comma);
							aLine = aLine.substring(comma+1);
							oneRow.add(aWord);
						}
						if (!(oneRow.isEmpty())) {
					    	returnArrayList.add(oneRow);
						}
					}
					// Counts every physical line, including blank ones that add no row.
					if (display != null){
						display.incrementCounter(1);
					}
				}
			
				System.out.println("parse complete ");
			} finally {
				fileInputStream.close();
			}
		} else if (inputFile.exists()) {
			String msg = inputFile.getPath() + " exists and is " + inputFile.length() + " long ";
			System.out.println(msg);
		} else{
			String msg  = inputFile.getPath() + " does not exist ";
			System.out.println(msg);
		}
		return returnArrayList;
	}

}
