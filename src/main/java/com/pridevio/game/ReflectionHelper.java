/*
 * Looks up classes by name at run time and reaches their static members through reflection,
 * returning each outcome as a JSON string with an "isSuccess" flag and a "res" text.
 * ReadStaticField reads one declared static field. Execute calls the first public method whose
 * name matches, after Convert turns a separator-joined argument string into typed values. G lists
 * public method names. Failures inside the lookup, a missing class included, come back as
 * isSuccess false with the exception text instead of being thrown.
 */
package com.pridevio.game;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class ReflectionHelper {
    /**
     * Only fields declared on the class itself are scanned, not inherited ones. The names seen so
     * far go into the not-found message. The args parameter is not read.
     */
    public static String ReadStaticField(String className, String fieldName, String args) throws JSONException {
        JSONObject obj= new JSONObject();
        StringBuilder fieldNames = new StringBuilder();
        try {
            Class<?> c = Class.forName(className);
            Field[] fs = c.getDeclaredFields();
            for (Field f : fs) {
                fieldNames.append(f.getName());
                fieldNames.append(";");
                if (f.getName().equals(fieldName)){
                    // The null receiver works for a static field. An instance field throws, and so
                    // does a field this class cannot access (IllegalAccessException); the catch
                    // below reports both.
                    Object value = f.get(null);
                    obj.put("isSuccess",true);
                    // A field holding null makes toString throw NullPointerException, so it is
                    // reported as a failure rather than an empty result.
                    obj.put("res",value.toString());
                    return obj.toString();
                }
            }
        }catch (Exception e){
            obj.put("isSuccess",false);
            obj.put("res",e.toString());
            return  obj.toString();
        }
        obj.put("isSuccess",false);
        obj.put("res","not found field.field name:"+fieldName+" we have:"+fieldNames.toString());
        return obj.toString();
    }
    /**
     * Returns {"isSuccess":true,"res":...} with the method's result text, or an empty res when the
     * method returns null or is void.
     */
    public static String Execute(String className, String funcName, String args) throws JSONException {
        JSONObject obj= new JSONObject();
        StringBuilder methodNames = new StringBuilder();
        try {
            Class<?> c = Class.forName(className);
            // getMethods lists only public methods, inherited ones included. With overloads,
            // whichever match comes first in this array is the one called.
            Method[] ms = c.getMethods();
            for (Method m : ms) {
                methodNames.append(m.getName());
                if (m.getName().equals(funcName)){
                    Object[] objs = null;
                    // With an empty args string objs stays null, which invoke accepts for a method
                    // without parameters. A method that needs parameters then fails with
                    // IllegalArgumentException.
                    if (args.length() > 0) {
                        // arguments are joined with the literal separator "*#7370#"
                        String[] arr = args.split("\\*#7370#");
                        Class[] paramTypes = m.getParameterTypes();
                        objs = new Object[paramTypes.length];
                        for (int i = 0; i <paramTypes.length;i++){
                            objs[i] = Convert(paramTypes[i],arr[i]);
                        }
                    }
                    // The null receiver means only static methods succeed; an instance method
                    // throws NullPointerException into the catch.
                    Object invokeRes=m.invoke(null, objs);
                    obj.put("isSuccess",true);
                    obj.put("res","");
                    if (invokeRes != null){
                        obj.put("res",invokeRes.toString());
                    }
                    return obj.toString();
                }
                // Reached only for names that do not match, so the list reads "a;b;c;".
                methodNames.append(";");
            }

        }catch (Exception e){
            obj.put("isSuccess",false);
            obj.put("res",e.toString());
            return  obj.toString();
        }
        obj.put("isSuccess",false);
        obj.put("res","not found method.method name:"+funcName+" we have:"+methodNames.toString());
        return obj.toString();
    }

    /**
     * Turns one string argument into the boxed number, boolean or char (its first character) the
     * parameter needs; any other type, String included, gets the string unchanged. Bad numbers
     * throw NumberFormatException.
     */
    static Object Convert(Class<?> type, String s)
    {
        Object o = s;
        String typeName = type.getName();
        // Boolean.parseBoolean never throws: any text other than "true", ignoring case, yields
        // false. For char, an empty string throws StringIndexOutOfBoundsException.
        if (typeName == int.class.getName() || typeName == Integer.class.getName())
            o = Integer.parseInt(s);
        else if (typeName == long.class.getName() || typeName == Long.class.getName())
            o = Long.parseLong(s);
        else if (typeName == float.class.getName() || typeName == Float.class.getName())
            o = Float.parseFloat(s);
        else if (typeName == double.class.getName() || typeName == Double.class.getName())
            o = Double.parseDouble(s);
        else if (typeName == boolean.class.getName() || typeName == Boolean.class.getName())
            o = Boolean.parseBoolean(s);
        else if (typeName == short.class.getName() || typeName == Short.class.getName())
            o = Short.parseShort(s);
        else if (typeName == byte.class.getName() || typeName == Byte.class.getName())
            o = Byte.parseByte(s);
        else if (typeName == char.class.getName() || typeName == Character.class.getName())
            o = s.charAt(0);
        return o;
    }



    /**
     * Joins every public method name, inherited ones included, each followed by a comma, e.g.
     * "foo,bar,". A missing class throws ClassNotFoundException to the caller.
     */
    public static String G(String className) throws ClassNotFoundException {
        Class<?> c = Class.forName(className);
        String s = "";
        Method[] ms = c.getMethods();
        for (Method m : ms) {
            s+=m.getName();
            s+=",";
        }
        return s;
    }
}
