package com.raldaro.spotlight.gui.components.table;

/**
 * Basic implementation of a Filter
 *
 */
public class SpotlightTableFilter {

  /** column/field name associated with this filter */
  public String column;

  /** table index associated with this column */
  public int index;

  /** filter type */
  public int type;

  /** filter operation id within the filter type */
  public int id;

  /** string filter pattern */
  public String pattern;

  /** numeric filter or range: point 1 */
  public float num1;

  /** numeric filter range: point 2 */
  public float num2;

  /** case sensitive check */
  public boolean caseSensitive;
  
  
  // Filter Types
  /** defines string filter type */
  public static final int STRING_FILTER = 0;
  /** defines numeric filter type */
  public static final int NUMERIC_FILTER = 1;
  
  
  // String Filters
  public static final int STRING_EQUALS = 0;
  public static final int STRING_DOES_NOT_EQUAL = 1;
  public static final int STRING_CONTAINS = 2;
  public static final int STRING_DOES_NOT_CONTAIN = 3;
  public static final int STRING_BEGINS_WITH = 4;
  public static final int STRING_ENDS_WITH = 5;
  
  
  // Numeric Filters
  public static final int NUMERIC_EQUAL_TO = 0;
  public static final int NUMERIC_LESS_THAN = 1;
  public static final int NUMERIC_LESS_THAN_OR_EQUAL_TO = 2;
  public static final int NUMERIC_GREATER_THAN = 3;
  public static final int NUMERIC_GREATER_THAN_OR_EQUAL_TO = 4;
  public static final int NUMERIC_RANGE = 5;
  
  
  // Filter parameter separator (used in retrieving stored filters)
  public static final String PARAMETER_SEPARATOR = "|";
  public static final String NULL_STRING = "null";
  
  private static final String SPACE = " ";
  
  /**
   * Order must match the STRING_* ids, since getFilterName indexes by id.
   */
  private static final String[] STRING_FILTER_NAMES = {
    "equals",
    "does not equal",
    "contains",
    "does not contain",
    "begins with",
    "ends with"
  };
  
  /**
   * Order must match the NUMERIC_* ids, since getFilterName indexes by id.
   */
  private static final String[] NUMERIC_FILTER_NAMES = {
    "equal to",
    "less than",
    "less than or equal to",
    "greater than",
    "greater than or equal to",
    "ranges from"
  };
  
  
  
  /**
   * Required default constructor
   */
  public SpotlightTableFilter() {
  }


  /**
   * Constructs a table filter from a normalized filter string
   * @see SpotlightTableFilter#getFilterParameters
   */
  public SpotlightTableFilter(String filterString) {
    if (filterString == null) {
      return;
    }
    
    // Holds exactly eight fields in stored order: column, index, type, id, pattern, num1, num2,
    // caseSensitive. A string with fewer fields leaves trailing slots null, so the later equals
    // calls throw NullPointerException.
    int i = 0;
    String[] parameters = new String[8];
    // Empty fields are kept. Extra separators belong to the column (up to the three integer
    // fields) or to the pattern.
    String[] fields = filterString.split("\\|", -1);
    int extra = Math.max(0, fields.length - parameters.length);
    int columnEnd = 1;
    while (columnEnd <= extra && !(isIntField(fields[columnEnd])
        && isIntField(fields[columnEnd + 1]) && isIntField(fields[columnEnd + 2]))) {
      columnEnd++;
    }
    
    if (fields.length >= parameters.length) {
      int patternEnd = fields.length - 3;
      parameters[i++] = joinFields(fields, 0, columnEnd);
      for (int j = columnEnd; j < columnEnd + 3; j++) {
        parameters[i++] = fields[j].trim();
      }
      parameters[i++] = joinFields(fields, columnEnd + 3, patternEnd);
      for (int j = patternEnd; j < fields.length; j++) {
        parameters[i++] = fields[j].trim();
      }
    } else {
      for (int j = 0; j < fields.length; j++) {
        parameters[i++] = fields[j].trim();
      }
    }
    
    // A stored null column arrives as the literal text "null", not as a Java null.
    column = parameters[0];
    
    // The literal "null" leaves the field at its default of 0; unparsable text also falls back to
    // 0.
    if (!parameters[1].equals(NULL_STRING)) {
      try {
        index = Integer.parseInt(parameters[1]);
      } catch (NumberFormatException nfe) {
        index = 0;
      }
    }
    
    if (!parameters[2].equals(NULL_STRING)) {
        try {
          type = Integer.parseInt(parameters[2]);
        } catch (NumberFormatException nfe) {
          type = 0;
        }
      }

    
    if (!parameters[3].equals(NULL_STRING)) {
      try {
        id = Integer.parseInt(parameters[3]);
      } catch (NumberFormatException nfe) {
        id = 0;
      }
    }

    // Unlike the numeric fields, the pattern is kept verbatim, so a numeric filter's null pattern
    // reads back as the string "null".
    pattern = parameters[4];
    
    
    if (!parameters[5].equals(NULL_STRING)) {
      try {
        num1 = Float.parseFloat(parameters[5]);
      } catch (NumberFormatException nfe) {
        num1 = 0;
      }
    }

    if (!parameters[6].equals(NULL_STRING)) {
      try {
        num2 = Float.parseFloat(parameters[6]);
      } catch (NumberFormatException nfe) {
        num2 = 0;
      }
    }
    
    // Boolean.valueOf never throws; any text other than "true" (ignoring case) gives false.
    if (!parameters[7].equals(NULL_STRING)) {
      try {
        caseSensitive = Boolean.valueOf(parameters[7]).booleanValue();
      } catch (NumberFormatException nfe) {
        caseSensitive = false;
      }
    }
    
    
  }


  public String toString() {
    StringBuffer sbuf = new StringBuffer();

    // Any type other than STRING_FILTER is printed as a numeric filter.
    if (type == STRING_FILTER) {
      sbuf.append("String Filter : ");
      sbuf.append(SPACE);
      sbuf.append(column);
      sbuf.append(SPACE);
      sbuf.append(getFilterName());
      sbuf.append(SPACE);
      sbuf.append(pattern);

      if (caseSensitive) {
        sbuf.append("  , caseSensitive");
      }
    } else {
      sbuf.append("Numeric Filter : ");
      sbuf.append(SPACE);
      sbuf.append(column);
      sbuf.append(SPACE);
      sbuf.append(getFilterName());
      sbuf.append(SPACE);
      sbuf.append(num1);
      
      // Only a range shows its second bound, for example "Numeric Filter :  size ranges from 1.0
      // to 5.0".
      if (id == NUMERIC_RANGE) {
        sbuf.append(" to ");
        sbuf.append(num2);
      }
    }

    return sbuf.toString();
  }


  /**
   * Gets the normalized filter parameters for storage
   *
   * @see SpotlightTableFilter#SpotlightTableFilter(String)
   */
  public String getFilterParameters() {
    // Field order must match the parsing constructor. Null fields append as "null", which the
    // constructor recognises. Example: "Name|0|0|2|abc|0.0|0.0|false".
    StringBuffer filterString = new StringBuffer();
    
    filterString.append(column);
    filterString.append(PARAMETER_SEPARATOR);
    filterString.append(index);
    filterString.append(PARAMETER_SEPARATOR);
    filterString.append(type);
    filterString.append(PARAMETER_SEPARATOR);
    filterString.append(id);
    filterString.append(PARAMETER_SEPARATOR);
    filterString.append(pattern);
    filterString.append(PARAMETER_SEPARATOR);
    filterString.append(num1);
    filterString.append(PARAMETER_SEPARATOR);
    filterString.append(num2);
    filterString.append(PARAMETER_SEPARATOR);
    filterString.append(caseSensitive);

    return filterString.toString();
  }


  /**
   * id indexes the name arrays directly, so it must be 0 to 5, or ArrayIndexOutOfBoundsException
   * is thrown.
   */
  private String getFilterName() {
    if (type == STRING_FILTER) {
      return STRING_FILTER_NAMES[id];
    }

    return NUMERIC_FILTER_NAMES[id];
  }


  private static boolean isIntField(String field) {
    String value = field.trim();
    if (value.equals(NULL_STRING)) {
      return true;
    }
    try {
      Integer.parseInt(value);
      return true;
    } catch (NumberFormatException nfe) {
      return false;
    }
  }


  private static String joinFields(String[] fields, int from, int to) {
    StringBuffer sbuf = new StringBuffer(fields[from]);
    for (int j = from + 1; j < to; j++) {
      sbuf.append(PARAMETER_SEPARATOR);
      sbuf.append(fields[j]);
    }
    return sbuf.toString().trim();
  }
  
  

}
