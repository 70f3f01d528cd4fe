package com.melsalia.mixsdk.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class TextFileUtils {
	public static ArrayList readLines(InputStreamReader reader) throws IOException {
		ArrayList lines = new ArrayList();
		BufferedReader in = new BufferedReader(reader);
		try {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				// readLine strips the line breaks, and an empty line stays as "".
				lines.add(line);
			}
		} finally {
			// Closing the buffered reader also closes the reader passed in, even after a failed
			// read.
			in.close();
		}
		return lines;
	}
}
