package com.vk;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Reads and writes single lines of a text file, counted from 1. */
public class  MyRW {

  public static String  readLine( String  file, int  n ) {
    // The whole file is read for one line. An n outside 1..line count throws
    // IndexOutOfBoundsException.
    try { return Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8).get(n-1); }
    catch( IOException e ) { throw new UncheckedIOException(e); }
  }

  /** Replaces line n of file with s and keeps the other lines. */
  public static void  writeLine( String  s, String  file, int  n ) {
    try {
      List<String>  v =  Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
      v.set(n-1, s);
      // Files.write ends every line with the platform's line separator, so the last line always
      // gains one.
      Files.write(Paths.get(file), v, StandardCharsets.UTF_8);
    } catch( IOException e ) { throw new UncheckedIOException(e); }
  }
}
