package com.mirovio;

import com.vk.MyPro;
import com.vk.Terminal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * Interprets one ACL program (#pr, #rep N ... #end, #exe) and prints to its Terminal. Every printed
 * line is kept for textarr.txt; a line that can't run ends the program with MyPro.isn at its offset.
 */
public class  runPro  implements Runnable {

  String  dir,  file;
  Terminal  terminal;
  ArrayList<String>  textarr =  new ArrayList<String>();

  public runPro( String  dir, String  file, Terminal  terminal ) {
    this.dir =  dir;  this.file =  file;  this.terminal =  terminal;
  }

  public void  run() {
    // MyPro.calbr, lobr and isn are shared statics. Clearing them first keeps a stop or fault from
    // an earlier run from ending this one at once.
    MyPro.calbr =  0;  MyPro.lobr =  0;  MyPro.isn =  0;
    String  path =  file,  end;
    if( dir != null ) path =  dir+"/"+file;
    try { end =  exec(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)); }
    catch( IOException e ) { MyPro.isn =  -1;  end =  "can't read "+path; }
    // textarr.txt is written however the program ended, including a read failure or a fault, so it
    // holds every line printed up to that point.
    try { Files.write(Paths.get("textarr.txt"), textarr, StandardCharsets.UTF_8); } catch( IOException e ) { e.printStackTrace(); }
    terminal.println("*** "+end);
  }

  /** Runs the lines of text and says how the program ended. */
  String  exec( String  text ) {
    // The -1 limit keeps trailing empty lines. off[i] is where line i starts in text, counting one
    // character for each "\n": "#rep 2\n#pr hi\n#end\n#oops" gives 0, 7, 14, 19.
    String  v[] =  text.split("\n", -1);
    int  off[] =  new int[v.length];
    int  i =  0,  k =  0;
    while( i < v.length ) {
      off[i] =  k;  k += v[i].length()+1;
      // The "\r" is stripped only after its offset is counted, so the offsets still match the
      // file.
      if( v[i].endsWith("\r") ) v[i] =  v[i].substring(0, v[i].length()-1);
      i++;
    }
    // the open loops, innermost last: the line of their #rep and the passes left
    ArrayList<int[]>  loops =  new ArrayList<int[]>();
    String  x =  "";
    // Without exl, "\x" in #pr and #exe is replaced by nothing.
    if( MyPro.exl != null ) x =  MyPro.exl.substring(1);
    i =  0;
    while( i < v.length ) {
      String  cmd =  command(v[i]);
      if( cmd != null ) {
        // The stop flag is checked only before a command line, so a running #exe is not cut short.
        if( MyPro.calbr == 1 ) return "stopped";
        // Math.min lets a bare "#end" or "#pr" get an empty argument instead of throwing.
        String  arg =  v[i].substring(Math.min(cmd.length()+2, v[i].length()));
        if( cmd.equals("pr") ) print(arg.replace("\\x", x));
        else if( cmd.equals("rep") ) {
          // The number is checked before the #end is looked for, so "#rep x" reports the bad
          // number even when no #end exists.
          int  n,  e =  match(v, i);
          try { n =  Integer.parseInt(arg.trim()); } catch( NumberFormatException ex ) { return fault(i, off, "#rep needs a whole number"); }
          if( e < 0 ) return fault(i, off, "#rep without #end");
          // With no passes, i moves to the matching #end and the i++ below steps past it, so that
          // #end never pops a loop.
          if( n > 0 && MyPro.lobr != 1 ) loops.add(new int[] { i, n }); else i =  e;
        } else if( cmd.equals("end") ) {
          if( loops.isEmpty() ) return fault(i, off, "#end without #rep");
          int  r[] =  loops.get(loops.size()-1);
          r[1]--;
          // Going back to the #rep line lets the i++ below resume at its first body line.
          if( r[1] > 0 && MyPro.lobr != 1 ) i =  r[0]; else loops.remove(loops.size()-1);
        } else if( cmd.equals("exe") ) {
          // Arguments are split on spaces and no shell is used, so an argument cannot contain a
          // space.
          String  w[] =  arg.trim().split(" +");
          k =  0;  while( k < w.length ) { w[k] =  w[k].replace("\\x", x); k++; }
          try {
            Process  p =  new ProcessBuilder(w).redirectErrorStream(true).start();
            BufferedReader  r =  new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
            String  s;
            while( (s =  r.readLine()) != null ) print(s);
            p.waitFor();
          } catch( Exception ex ) { return fault(i, off, "can't start "+w[0]); }
        } else return fault(i, off, "unknown command #"+cmd);
      }
      // Lines that do not start with "#" are skipped and print nothing.
      i++;
    }
    if( MyPro.calbr == 1 ) return "stopped";
    return "ended";
  }

  /** The name of the command on line s, or null when s is no command. */
  static String  command( String  s ) {
    // A lone "#" yields the command "", which exec reports as unknown.
    if( !s.startsWith("#") ) return null;
    int  b =  s.indexOf(' ');
    if( b < 0 ) return s.substring(1);
    return s.substring(1, b);
  }

  /** The line of the #end that closes the #rep on line i, or -1. */
  static int  match( String  v[], int  i ) {
    // depth counts the nested #rep lines still open; only an #end at depth 0 closes line i's #rep.
    int  depth =  0;
    i++;
    while( i < v.length ) {
      String  cmd =  command(v[i]);
      if( "rep".equals(cmd) ) depth++;
      if( "end".equals(cmd) ) { if( depth == 0 ) return i; depth--; }
      i++;
    }
    return -1;
  }

  String  fault( int  i, int  off[], String  what ) {
    // isn becomes the offset of the faulting line's first character, so the editor can put its
    // caret there.
    MyPro.isn =  off[i];
    return "error at line "+(i+1)+": "+what;
  }

  void  print( String  s ) {
    textarr.add(s);
    terminal.println(s);
  }
}
