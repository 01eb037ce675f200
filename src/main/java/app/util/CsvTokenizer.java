package app.util;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Splits one line on whitespace, and also on commas when commaDelimited is set, except inside
 * single or double quotes. Quote characters stay in the tokens.
 */
public final class CsvTokenizer implements Iterator<String> {

  public char[] chars;
  public int position = 0;
  public int start = 0;
  public int end = 0;
  public char previousChar = ' ';
  public int lastStart = 0;
  public boolean commaDelimited = false;
  public char quoteChar = 0;
  public boolean inQuote = false;

  public CsvTokenizer(String line) {
    this.chars = line.toCharArray();
    end = line.length();
  }

  public final String[] collectTokens() {
    ArrayList<String> tokens = new ArrayList<String>();
    while (hasNext()) {
      String token = next();
      if (token != null) {
        tokens.add(token);
      }
    }
    return tokens.toArray(new String[0]);
  }

  /**
   * @see java.util.Iterator#next()
   */
  @Override
  public final String next() {
    String token = null;
    while (position < end && (token == null)) {
      char ch = chars[position++];

      // look for quote chars
      if ((ch == '"') | (ch == '\'')) {
        if (inQuote) {
          if (quoteChar == ch) {
            inQuote = false;
          }
        } else {
          // current character is not in a quote
          // so start a quote
          inQuote = true;
          quoteChar = ch;
        }
      }

      // a delimiter outside of quotes ends the current token
      if ((Character.isWhitespace(ch) || (commaDelimited && ch == ',')) && (!inQuote)) {
        lastStart = start;
        start = position;
        // no token if the previous character was a delimiter too
        if (!Character.isWhitespace(previousChar)) {
          if (commaDelimited && previousChar == ',') {
            // do nothing
          } else {
            // The length leaves out the delimiter just consumed. For "ab cd", the space at index 2
            // gives position 3, lastStart 0 and length 2, which is "ab".
            token = String.copyValueOf(chars, lastStart, (position - lastStart - 1));
          }
        }
      } else if (position == end) {
        // The last token runs to the end of the line, with no delimiter to drop.
        token = String.copyValueOf(chars, start, (position - start));
      }
      previousChar = chars[position - 1];
    }
    return token;
  }

  /**
   * @see java.util.Iterator#hasNext()
   */
  @Override
  public final boolean hasNext() {
    return end > position;
  }

  /**
   * @see java.util.Iterator#remove()
   */
  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
