/*
 * Three public static int constants grouped under attribute names, with no methods.
 */
package app.resources5;

public final class AttrIds {

   public static int attrIdA = 2130968630;
   public static int attrIdB =  2130969390;
   public static int attrIdC = 2130969695;
}
