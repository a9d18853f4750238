/*
 * Adapts a plain List so it can be used both as a java.util.List and as an org.json JSONArray,
 * keeping every element in the single list `data`. The List methods hand straight off to that
 * list. The typed getters all go through get(int), which turns a bad index into a JSONException.
 * The opt methods wrap those getters and return defaults on failure. The put methods either append
 * or pad with nulls before setting a slot. Serialisation runs through append, maybeEncode and
 * addIndentsTo, and it is shared by toString, toString(int) and join.
 */
package com.parse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An implementation of the JSONArray interface based on a List.
 * It can wrap an existing List passed to the constructor, or start from an empty one.
 */
class ListBackedJSONArray<T> extends JSONArray implements List<T> {

  /**
   * The one store for all elements, typed List<Object> so the JSON put methods can insert values
   * of any type whatever T is.
   */
  private final List<Object> data;

  /**
   * Wrap an existing list. That backing list should not be mutated by any
   * means other than this object for the lifetime of this object
   */
  @SuppressWarnings("unchecked")
  public ListBackedJSONArray(List<T> list) {
    super();
    // The caller's list is kept by reference, not copied, so changes made through either side show
    // in both. The unchecked cast lets the put methods store non-T values in it.
    data = (List<Object>)list;
  }
  
  /**
   * Creates a new (empty) JSONArray backed by a empty list.
   */
  public ListBackedJSONArray() {
    super();
    data = (new ArrayList<Object>());
  }

  @Override
  public boolean add(T object) {
    return data.add(object);
  }

  /**
   * Takes Object rather than T, so any value can be inserted at a position; the backing list
   * checks the index range.
   */
  @Override
  public void add(int location, Object object) {
    data.add(location, object);
  }

  @Override
  public boolean addAll(Collection<? extends T> collection) {
    return data.addAll(collection);
  }

  @Override
  public boolean addAll(int location, Collection<? extends T> collection) {
    // Always throws, whatever the arguments, so this overload never changes the list.
    throw new UnsupportedOperationException(
        "ListBackedJSONArray does not support addAll in the middle of the list");
  }


  @SuppressWarnings("unchecked")
  private static <T extends Throwable> void throwUnchecked(Throwable toThrow) throws T {
    // Generic types are erased at runtime, so this cast does nothing and the original Throwable is
    // rethrown unchanged, while the compiler only sees the type chosen for T.
    throw (T)toThrow;
  }

  // Throws the checked JSONException from methods that do not declare it
  private static void throwJSONException(JSONException e) {
    // Choosing RuntimeException for T means no throws clause is needed, yet what callers actually
    // receive is still the checked JSONException.
    ListBackedJSONArray.<RuntimeException>throwUnchecked(e);
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public T get(int index) {
    T rtn;
    try {
      // The cast to T is unchecked, so an element of another type fails with ClassCastException
      // where the caller uses it, not here.
      rtn = (T)(data.get(index));
    } catch (IndexOutOfBoundsException e) {
      // An out-of-range index becomes a JSONException with the same message, so the typed getters
      // and the opt methods that catch JSONException treat it like any other JSON error. The
      // assignment below never runs and only satisfies definite assignment.
      ListBackedJSONArray.throwJSONException(new JSONException((e.getMessage())));
      rtn = null;
    }
    return rtn;
  }

  @Override
  public void clear() {
    data.clear();
  }

  @Override
  public boolean contains(Object object) {
    return data.contains(object);
  }

  @Override
  public boolean containsAll(Collection<?> collection) {
    return data.containsAll(collection);
  }

  @Override
  public int indexOf(Object object) {
    return data.indexOf(object);
  }

  @Override
  public boolean isEmpty() {
    return data.isEmpty();
  }

  @SuppressWarnings("unchecked")
  @Override
  public Iterator<T> iterator() {
    return (Iterator<T>) data.iterator();
  }

  @Override
  public int lastIndexOf(Object object) {
    return data.lastIndexOf(object);
  }

  @SuppressWarnings("unchecked")
  @Override
  public ListIterator<T> listIterator() {
    return (ListIterator<T>) data.listIterator();
  }

  @SuppressWarnings("unchecked")
  @Override
  public ListIterator<T> listIterator(int location) {
    return (ListIterator<T>) data.listIterator(location);
  }

  @SuppressWarnings("unchecked")
  @Override
  public T remove(int location) {
    return (T) data.remove(location);
  }

  @Override
  public boolean remove(Object object) {
    return data.remove(object);
  }

  @Override
  public boolean removeAll(Collection<?> collection) {
    return data.removeAll(collection);
  }

  @Override
  public boolean retainAll(Collection<?> collection) {
    return data.retainAll(collection);
  }

  @Override
  public Object set(int location, Object object) {
    return data.set(location, object);
  }

  @Override
  public int size() {
    return data.size();
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<T> subList(int start, int end) {
    return (List<T>) data.subList(start, end);
  }

  @Override
  public Object[] toArray() {
    return data.toArray();
  }

  @Override
  public <T> T[] toArray(T[] array) {
    return data.toArray(array);
  } 

  @Override
  public boolean getBoolean(int index) throws JSONException {
    // get can throw JSONException for a bad index even though it does not declare one, and that
    // exception passes straight out of this method.
    T element = get(index);
    if (element == null) {
      throw new JSONException("Element is null");
    }
    boolean rtn;
    if (element instanceof Boolean) {
      rtn = (Boolean)element;
    } else if (element instanceof String) {
      String string = (String)element;
      // Matching ignores case, so "TRUE" yields true while "yes" or "1" throws.
      if (string.equalsIgnoreCase("true")) {
        rtn = true;
      } else if (string.equalsIgnoreCase("false")) {
        rtn = false;
      } else {
        throw new JSONException("Element is not a boolean");
      }
    } else {
      throw new JSONException("Element is not a boolean");
    }
    return rtn;
  }

  /**
   * Callers have already rejected null. Numbers are returned as they are, and strings are parsed
   * as a double, so "12" becomes 12.0 before intValue or longValue narrows it.
   */
  private Number getNumber(Object element) throws JSONException {
    Number rtn;
    if (element instanceof Number) {
      rtn = (Number)element;
    } else if (element instanceof String) {
      try {
        rtn = Double.parseDouble((String)element);
      } catch (NumberFormatException e) {
        throw new JSONException(element.toString() + " is not a number");
      }
    } else {
      throw new JSONException(element.toString() + " is not a number");
    }
    return rtn;  
  }
  
  @Override
  public double getDouble(int index) throws JSONException {
    T element = get(index);
    if (element == null) {
      throw new JSONException("Element is null");
    } 
    return getNumber(element).doubleValue();
  }

  @Override
  public int getInt(int index) throws JSONException {
    T element = get(index);
    if (element == null) {
      throw new JSONException("Element is null");
    }
    // Narrowing truncates, so a Double 3.9 or the string "3.9" both give 3.
    return getNumber(element).intValue();
  }

  @Override
  public JSONArray getJSONArray(int index) throws JSONException {
    Object element = get(index);
    if (element == null) {
      throw new JSONException("Element is null");
    }
    JSONArray rtn;
    if (element instanceof JSONArray) {
      rtn = (JSONArray)element;
    } else if (element instanceof List<?>) {
      if (element instanceof ListBackedJSONArray<?>) {
        rtn = (ListBackedJSONArray<?>)element;
      } else {
        @SuppressWarnings("unchecked")
        List<Object> list = (List<Object>)element;
        rtn = new ListBackedJSONArray<Object>(list);
      }
    } else {
      throw new JSONException("Element is not a JSONArray");
    }
    return rtn;
  }

  @Override
  public JSONObject getJSONObject(int index) throws JSONException {
    T element = get(index);
    if (element == null) {
      throw new JSONException("Element is null");
    }
    JSONObject rtn;
    if (element instanceof JSONObject) {
      rtn = (JSONObject)element;
    } else {
      throw new JSONException("Element is not a JSONObject");
    }
    return rtn;
  }

  @Override
  public long getLong(int index) throws JSONException {
    T element = get(index);
    if (element == null) {
      throw new JSONException("Element is null");
    }
    return getNumber(element).longValue();
  }

  @Override
  public String getString(int index) throws JSONException {
    T element = get(index);
    if (element == null) {
      throw new JSONException("Element is null");
    }
    String rtn;
    if (element instanceof String) {
      rtn = (String)element;
    } else {
      throw new JSONException("Element is not a String");
    }
    return rtn;
  }

  @Override
  public boolean isNull(int index) {
    // Out-of-range indices count as null here instead of throwing, and both a Java null and
    // JSONObject.NULL count as null.
    return (index < 0 || index >= data.size()
            || get(index) == null || get(index) == JSONObject.NULL);
  }
  
  @Override
  public String join(String separator) throws JSONException {
    String rtn;
    // With no elements the result is the empty string. Otherwise elements are encoded flat with
    // strings quoted, so ["a", 1] joined with "," gives "a" in quotes, then a comma, then 1.
    if (data.size() == 0) {
      rtn = "";
    } else {
      StringBuffer output = new StringBuffer(maybeEncode(get(0), -1));
      for (int i=1; i < data.size(); i++) {
        output.append(separator);
        output.append(maybeEncode(get(i), -1));
      }
      rtn = output.toString();
    }
    return rtn;
  }

  @Override
  public int length() {
    return data.size();
  }

  @Override
  public Object opt(int index) {
    Object rtn = null;
    try {
      // Catches every exception, including the JSONException that get rethrows unchecked, and
      // returns null in its place.
      rtn = get(index);
    } catch (Exception e) {
      // Do not modify rtn
    }
    return rtn;
  }

  @Override
  public boolean optBoolean(int index) {
    return optBoolean(index, false);
  }

  @Override
  public boolean optBoolean(int index, boolean defaultValue) {
    boolean rtn;
    try {
      // Any JSONException from getBoolean, whether from a bad index, a null or a wrong type, gives
      // defaultValue.
      rtn = getBoolean(index);
    } catch (JSONException e) {
      rtn = defaultValue;
    }
    return rtn;
  }

  @Override
  public double optDouble(int index) {
    // NaN is the default, so callers can tell a missing value from a stored 0.
    return optDouble(index, Double.NaN);
  }

  @Override
  public double optDouble(int index, double defaultValue) {
    double rtn;
    try {
      rtn = getDouble(index);
    } catch (JSONException e) {
      rtn = defaultValue;
    }
    return rtn;
  }

  @Override
  public int optInt(int index) {
    return optInt(index, 0);
  }

  @Override
  public int optInt(int index, int defaultValue) {
    int rtn;
    try {
      rtn = getInt(index);
    } catch (JSONException e) {
      rtn = defaultValue;
    }
    return rtn;
  }

  @Override
  public JSONArray optJSONArray(int index) {
    JSONArray rtn;
    try {
      rtn = getJSONArray(index);
    } catch (JSONException e) {
      rtn = null;
    }
    return rtn;
  }

  @Override
  public JSONObject optJSONObject(int index) {
    JSONObject rtn;
    try {
      rtn = getJSONObject(index);
    } catch (JSONException e) {
      rtn = null;
    }
    return rtn;
  }

  @Override
  public long optLong(int index) {
    return optLong(index, 0);
  }

  @Override
  public long optLong(int index, long defaultValue) {
    long rtn;
    try {
      rtn = getLong(index);
    } catch (JSONException e) {
      rtn = defaultValue;
    }
    return rtn;
  }

  // Non-string elements fall back to their string form instead of throwing
  @Override
  public String optString(int index) {
    return optString(index, "");
  }

  @Override
  public String optString(int index, String defaultValue) {
    String rtn;
    try {
      rtn = getString(index);
    } catch (JSONException e) {
      // getString can fail because of the index as well as the type, so the range is checked again
      // before data is read directly.
      if (index >= 0 && index < data.size()) {
        Object o = data.get(index);
        if (o != null) {
          // A plain List is wrapped so it is written as JSON array text, for example [1,"a"],
          // rather than List.toString's form. Other objects use their own toString, so an Integer
          // 5 gives "5".
          if (o instanceof List<?> && !(o instanceof ListBackedJSONArray<?>)) {
            @SuppressWarnings("unchecked")
            JSONArray wrapper = new ListBackedJSONArray<Object>((List<Object>)o);
            rtn = wrapper.toString();
          } else {
            String possibleRtn = o.toString();
            if (possibleRtn != null) rtn = possibleRtn; else rtn = defaultValue;
          }
        } else {
          // Null elements and out-of-range indices both fall back to defaultValue.
          rtn = defaultValue;
        }
      } else {
        rtn = defaultValue;
      }
    }
    return rtn;
  }

  @Override
  public JSONArray put(boolean value) {
    data.add(value);
    return this;
  }

  @Override
  public JSONArray put(double value) throws JSONException {
    // JSON has no literal for NaN or infinity, so both are rejected before anything is appended.
    if (Double.isInfinite(value) || Double.isNaN(value)) {
      throw new JSONException("value is infinite");
    }
    data.add(value);
    return this;
  }

  @Override
  public JSONArray put(int value) {
    data.add(value);
    return this;
  }

  @Override
  public JSONArray put(long value) {
    data.add(value);
    return this;
  }

  // This method is used when it is necessary to put a List directly inside
  // the JSONArray. 
  public JSONArray put(List<Object> value) {
    // Wrapping the list means it serialises as a JSON array and getJSONArray returns it directly.
    // The wrapper shares the given list rather than copying it.
    data.add(new ListBackedJSONArray<Object>(value));
    return this;
  }

  @Override
  public JSONArray put(Object value) {
    data.add(value);
    return this;
  }

  /**
   * Appends nulls until index is a valid position, so the data.set that follows cannot go out of
   * range. For example, with length 2 and index 4, three nulls are added, the length becomes 5,
   * and set then replaces slot 4.
   */
  private void maybePadWithNulls(int index) throws JSONException {
    if (index < 0) {
      throw new JSONException("Index is negative");
    }
    while (index >= length()) {
      data.add(null);
    }
  }

  @Override
  public JSONArray put(int index, boolean value) throws JSONException {
    maybePadWithNulls(index);
    data.set(index, value);
    return this;
  }

  @Override
  public JSONArray put(int index, int value) throws JSONException {
    maybePadWithNulls(index);
    data.set(index, value);
    return this;
  }

  @Override
  public JSONArray put(int index, double value) throws JSONException {
    // The check runs before padding, so a rejected value leaves the list unchanged.
    if (Double.isNaN(value) || Double.isInfinite(value)) {
      throw new JSONException("Value is infinite");
    }
    maybePadWithNulls(index);
    data.set(index, value);
    return this;
  }

  @Override
  public JSONArray put(int index, long value) throws JSONException {
    maybePadWithNulls(index);
    data.set(index, value);
    return this;
  }

  public JSONArray put(int index, List<Object> value) throws JSONException {
    maybePadWithNulls(index);    
    data.set(index, new ListBackedJSONArray<Object>(value));
    return this;
  }

  @Override
  public JSONArray put(int index, Object value) throws JSONException {
    // Any Number is checked through doubleValue, so Float NaN and Double infinity are both caught
    // before the list is padded.
    if (value instanceof Number) {
      Number n = (Number)value;
      if (Double.isInfinite(n.doubleValue()) || Double.isNaN(n.doubleValue())) {
        throw new JSONException("Double value is invalid");
      }
    }
    maybePadWithNulls(index);
    data.set(index, value);
    return this;
  }

  @Override
  public JSONObject toJSONObject(JSONArray names) throws JSONException {
    JSONObject output;
    // Returns null when either array is empty. Otherwise it pairs entries up to the shorter
    // length, so names ["a","b","c"] with values [1,2] give {"a":1,"b":2}.
    if (names.length() == 0 || size() == 0) {
      output = null;
    } else {
      output = new JSONObject();
      for (int i=0; i < size() && i < names.length(); i++) {
        output.put(names.optString(i), get(i));
      }
    }
    return output;
  }
  
  // A negative indentation leaves things flat
  private String maybeEncode(Object object, int indentation) throws JSONException {
    String rtn;
    if (object == null) {
      rtn = "null";
    } else if (object instanceof String) {
      rtn = JSONObject.quote((String)object);
    } else {
      // Elements added through the List methods are never checked, so NaN or infinite Doubles are
      // caught at encoding time instead.
      if (object instanceof Double) {
        Double dblVal = (Double)object;
        if (Double.isInfinite(dblVal) || Double.isNaN(dblVal)) {
          throw new JSONException("Invalid number");
        }
      }
      // With a negative indentation, nested objects and arrays use their compact toString.
      // Otherwise the indentation is passed down, so nested structures get their own line breaks.
      if (indentation < 0) {
        rtn = object.toString();
      } else if (object instanceof JSONObject) {
        JSONObject jsonObj = (JSONObject)object;
        rtn = jsonObj.toString(indentation);
      } else if (object instanceof JSONArray) {
        JSONArray jsonArr = (JSONArray)object;
        rtn = jsonArr.toString(indentation);
      } else {
        rtn = object.toString();
      }
    }
    return rtn;
  }

  // Only equal to another ListBackedJSONArray with equal backing data
  @Override
  public boolean equals(Object o) {
    boolean rtn;
    if (!(o instanceof ListBackedJSONArray<?>)) {
      rtn = false;
    } else {
      @SuppressWarnings("unchecked")
      ListBackedJSONArray<Object> other = (ListBackedJSONArray<Object>)o;
      // Equal when the backing lists are equal element by element.
      rtn = data.equals(other.data);
    }
    return rtn;
  }

  /**
   * Writes "[" and "]" around comma-separated elements. When indentFactor is zero or more, it adds
   * a newline after "[", after each comma and before "]", and indents each element's lines by
   * indentFactor spaces. For example, [1,2] with indent 2 gives "[", "  1,", "  2", "]" on
   * separate lines, and with indent 0 the lines are not indented.
   */
  private Appendable append(Appendable buffer, int indentFactor) throws JSONException, IOException {

    if (size() == 0) {
      buffer.append("[]");
    } else {
      buffer.append("[");
      if (indentFactor >= 0) {
        buffer.append("\n");
      }
      buffer.append(addIndentsTo(maybeEncode(get(0), indentFactor), indentFactor));
      for (int i=1; i < size(); i++) {
        buffer.append(",");
        if (indentFactor >= 0) {
          buffer.append("\n");
        }
        buffer.append(addIndentsTo(maybeEncode(get(i), indentFactor), indentFactor));
      }
      if (indentFactor >= 0) {
        buffer.append("\n");
      }
      buffer.append("]");
    }
    return buffer;
  }

  
  @Override
  public String toString() {
    String rtn = "";
    try {
      // Any failure, such as a NaN Double in the list, is swallowed and yields the empty string.
      rtn = append(new StringBuffer(), -1).toString();
    } catch (Exception e) {
      rtn = "";
    }
    return rtn;
  }

  private String joinStrings(String[] strings, String delimeter) {
    String rtn;
    // Returns null, not the empty string, when given no strings.
    if (strings.length == 0) {
      rtn = null;
    } else {
      StringBuffer finalOutput = new StringBuffer(strings[0]);
      for (int i=1; i < strings.length; i++) {
        finalOutput.append(delimeter);
        finalOutput.append(strings[i]);
      }
      rtn = finalOutput.toString();
    }
    return rtn;
  }

  private String addIndentsTo(String string, int indentation) {
    String rtn;
    if (indentation > 0) {
      // Every line, including the first, gets indentation spaces in front. For example, indent 2
      // turns {, "a":1, } on three lines into the same three lines each starting with two spaces.
      String[] split = string.split("\\n");
      char[] spacesChar = new char[indentation];
      Arrays.fill(spacesChar, ' ');
      String spaces = new String(spacesChar);
      rtn = spaces + joinStrings(split, "\n" + spaces);
    } else {
      rtn = string;
    }
    return rtn;
  }
  
  @Override
  public String toString(int indentFactor) throws JSONException {
    try {
      return append(new StringBuffer(), indentFactor).toString();
    } catch (Exception e) {
      // Every exception is rewrapped as a JSONException that carries only the original message.
      throw new JSONException(e.getMessage());
    }
  }

}
