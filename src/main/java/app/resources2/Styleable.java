/*
 * Pairs integer attribute-id arrays with int positions into them. A reader takes an array such as
 * styleable_01010002_23 and uses a field like styleable_01010002_23_index13 to pick element 13,
 * here 2130968592. An index field's name is its array's name plus _indexK, and its value is always
 * K, below the length in that array's name. Each non-empty array is in ascending order with its
 * named id first, so reordering or inserting elements would shift every position an index field
 * names. noAttrs and emptyAttrs are empty and have no index fields.
 */
package app.resources2;

/**
 * Attribute arrays, named by the hexadecimal id of their first attribute and their length,
 * and the indexes into them, named after the array they index.
 */
public final class Styleable {
  /**
   * Position 2 of styleable_7f040054_6 is 2130968911, while the same position in
   * styleable_7f040054_29 holds 2130968668. The length in the field's name must therefore match
   * the array being read.
   */
  public static int styleable_7f040054_6_index2 = 2;

  /**
   * Position 1 of styleable_01010057_127 holds 16842926, the second of the two small ids that open
   * that array before the run starting at 2130968579.
   */
  public static int styleable_01010057_127_index1 = 1;

  /**
   * In styleable_01010002_23 this reads 16843156. Every position from 0 to 22 of that array has
   * its own index field in this class.
   */
  public static int styleable_01010002_23_index4 = 4;

  /**
   * 13 is the last valid position of the 14-element styleable_01010124_14, which holds 2130970166
   * there; every position from 0 to 13 has an index field.
   */
  public static int styleable_01010124_14_index13 = 13;

  public static int styleable_010100d0_3_index2 = 2;

  public static int styleable_7f040054_6_index3 = 3;

  /**
   * Jumps from position 1 to 86 of styleable_01010057_127, which holds 2130969724; positions 2 to
   * 85 and 87 to 115 have no index field in this class.
   */
  public static int styleable_01010057_127_index86 = 86;

  public static int styleable_01010002_23_index5 = 5;

  public static int styleable_7f040054_6_index4 = 4;

  /**
   * Reads 2130970213 from styleable_01010057_127, the id that follows 2130970145 at position 115.
   */
  public static int styleable_01010057_127_index116 = 116;

  public static int styleable_01010002_23_index6 = 6;

  /**
   * styleable_01010095_16 starts with 16842901 at this position; its index fields cover positions
   * 0 to 3 and 10 to 15 only.
   */
  public static int styleable_01010095_16_index0 = 0;

  public static int styleable_7f040054_6_index5 = 5;

  /**
   * Starts the ten consecutive ids 2130970227 to 2130970236 that fill positions 117 to 126 and end
   * the array; each of those positions has its own index field.
   */
  public static int styleable_01010057_127_index117 = 117;

  public static int styleable_01010002_23_index7 = 7;

  public static int styleable_01010095_16_index1 = 1;

  public static int styleable_01010057_127_index118 = 118;

  public static int styleable_01010002_23_index8 = 8;

  public static int styleable_01010095_16_index2 = 2;

  public static int styleable_01010057_127_index119 = 119;

  public static int styleable_01010002_23_index9 = 9;

  public static int styleable_01010095_16_index3 = 3;

  /**
   * Every position from 0 to 7 of styleable_010100f2_8 has an index field; position 0 holds
   * 16842994 and the rest hold ids from 2130968753 upward.
   */
  public static int styleable_010100f2_8_index0 = 0;

  public static int styleable_01010057_127_index120 = 120;

  public static int styleable_01010002_23_index10 = 10;

  /**
   * Position 10 of styleable_01010095_16 holds 16843692. Positions 4 to 9 have no field, so the
   * covered positions jump from 3 to 10.
   */
  public static int styleable_01010095_16_index10 = 10;

  public static int styleable_010100f2_8_index1 = 1;

  public static int styleable_01010057_127_index121 = 121;

  public static int styleable_01010002_23_index11 = 11;

  public static int styleable_01010095_16_index11 = 11;

  public static int styleable_010100f2_8_index2 = 2;

  public static int styleable_01010057_127_index122 = 122;

  public static int styleable_01010002_23_index12 = 12;

  /**
   * Reads 2130969246 from styleable_01010095_16, an id that styleable_01010034_22 holds at
   * position 16, so an index field is meaningful only against its own array.
   */
  public static int styleable_01010095_16_index12 = 12;

  public static int styleable_010100f2_8_index3 = 3;

  public static int styleable_01010057_127_index123 = 123;

  public static int styleable_01010002_23_index13 = 13;

  public static int styleable_01010095_16_index13 = 13;

  public static int styleable_010100f2_8_index4 = 4;

  public static int styleable_01010057_127_index124 = 124;

  public static int styleable_01010002_23_index14 = 14;

  public static int styleable_01010095_16_index14 = 14;

  public static int styleable_010100f2_8_index5 = 5;

  public static int styleable_01010057_127_index125 = 125;

  public static int styleable_01010002_23_index15 = 15;

  public static int styleable_01010095_16_index15 = 15;

  public static int styleable_010100f2_8_index6 = 6;

  public static int styleable_01010057_127_index126 = 126;

  public static int styleable_01010002_23_index16 = 16;

  public static int styleable_010100f2_8_index7 = 7;

  public static int styleable_01010002_23_index17 = 17;

  /**
   * styleable_010100af_30 and styleable_010100af_9 both hold 16842927 at position 0 but diverge at
   * position 1, with 16843072 and 16842948. Only the 30-element array has no index field for
   * position 1.
   */
  public static int styleable_010100af_30_index0 = 0;

  /**
   * The single-element styleable_7f040035_1 holds 2130968629, so 0 is its only valid position.
   */
  public static int styleable_7f040035_1_index0 = 0;

  public static int styleable_01010002_23_index18 = 18;

  public static int styleable_010100af_30_index2 = 2;

  public static int styleable_01010002_23_index19 = 19;

  public static int styleable_010100af_30_index3 = 3;

  /**
   * styleable_01010119_4 has index fields for positions 1 to 3, which read 2130969913, 2130970115
   * and 2130970116; position 0, holding 16843033, has none.
   */
  public static int styleable_01010119_4_index1 = 1;

  public static int styleable_01010108_4_index0 = 0;

  public static int styleable_01010002_23_index20 = 20;

  public static int styleable_010100af_30_index4 = 4;

  public static int styleable_01010119_4_index2 = 2;

  public static int styleable_01010108_4_index1 = 1;

  public static int styleable_01010002_23_index21 = 21;

  public static int styleable_010100af_30_index5 = 5;

  public static int styleable_01010119_4_index3 = 3;

  public static int styleable_01010108_4_index2 = 2;

  public static int styleable_01010002_23_index22 = 22;

  public static int styleable_010100af_30_index6 = 6;

  public static int styleable_01010108_4_index3 = 3;

  public static int styleable_010100af_30_index7 = 7;

  public static int styleable_01010142_4_index0 = 0;

  /**
   * Of styleable_010100ae_9, only positions 1, 5, 7 and 8 have fields; they read 16843052,
   * 16843056, 2130969762 and 2130969941.
   */
  public static int styleable_010100ae_9_index1 = 1;

  public static int styleable_010100af_30_index8 = 8;

  public static int styleable_01010142_4_index1 = 1;

  public static int styleable_01010107_4_index0 = 0;

  public static int styleable_010100ae_9_index5 = 5;

  public static int styleable_010100af_30_index9 = 9;

  public static int styleable_01010142_4_index2 = 2;

  public static int styleable_01010107_4_index1 = 1;

  public static int styleable_010100ae_9_index7 = 7;

  public static int styleable_010100af_30_index10 = 10;

  public static int styleable_01010142_4_index3 = 3;

  public static int styleable_01010107_4_index2 = 2;

  public static int styleable_010100ae_9_index8 = 8;

  public static int styleable_010100af_30_index11 = 11;

  public static int styleable_01010107_4_index3 = 3;

  public static int styleable_010100af_30_index12 = 12;

  public static int styleable_01010034_7_index0 = 0;

  public static int styleable_01010176_3_index0 = 0;

  public static int styleable_010100af_30_index13 = 13;

  public static int styleable_01010034_7_index1 = 1;

  public static int styleable_01010176_3_index2 = 2;

  public static int styleable_010100af_30_index14 = 14;

  /**
   * styleable_7f040054_29 has index fields for 18 of its 29 positions; positions 4 to 6, 8, 11,
   * 16, 18, 19, 21, 23 and 24 have none.
   */
  public static int styleable_7f040054_29_index0 = 0;

  public static int styleable_01010034_7_index2 = 2;

  public static int styleable_010100af_9_index0 = 0;

  public static int styleable_010100af_30_index15 = 15;

  public static int styleable_7f040054_29_index1 = 1;

  public static int styleable_01010034_7_index3 = 3;

  public static int styleable_010100af_9_index1 = 1;

  public static int styleable_010100af_30_index16 = 16;

  public static int styleable_7f040054_29_index2 = 2;

  public static int styleable_01010034_7_index4 = 4;

  public static int styleable_010100af_9_index2 = 2;

  public static int styleable_7f040471_2_index0 = 0;

  public static int styleable_010100af_30_index17 = 17;

  public static int styleable_7f040054_29_index3 = 3;

  public static int styleable_01010034_7_index5 = 5;

  public static int styleable_010100af_9_index3 = 3;

  public static int styleable_7f040471_2_index1 = 1;

  public static int styleable_010100af_30_index18 = 18;

  /**
   * Position 7 of styleable_7f040054_29 is 2130969009. The run 2130969005 to 2130969010 sits at
   * positions 3 to 8 there, but at 5 to 10 in styleable_010100af_30.
   */
  public static int styleable_7f040054_29_index7 = 7;

  public static int styleable_01010034_7_index6 = 6;

  public static int styleable_010100af_9_index4 = 4;

  public static int styleable_010100af_30_index19 = 19;

  public static int styleable_7f040054_29_index9 = 9;

  public static int styleable_010100af_9_index5 = 5;

  public static int styleable_010100af_30_index20 = 20;

  public static int styleable_7f040054_29_index10 = 10;

  /**
   * Position 1 of styleable_01010034_22 holds 2130968651, the first of five consecutive ids at
   * positions 1 to 5. Fields cover positions 1 to 15, 18 and 19, but not 0, 16, 17, 20 or 21.
   */
  public static int styleable_01010034_22_index1 = 1;

  public static int styleable_010100af_9_index6 = 6;

  public static int styleable_010100b2_5_index0 = 0;

  public static int styleable_010100af_30_index21 = 21;

  public static int styleable_7f040054_29_index12 = 12;

  public static int styleable_01010034_22_index2 = 2;

  public static int styleable_010100af_9_index7 = 7;

  public static int styleable_010100b2_5_index1 = 1;

  public static int styleable_010100af_30_index22 = 22;

  public static int styleable_7f040054_29_index13 = 13;

  public static int styleable_01010034_22_index3 = 3;

  public static int styleable_010100af_9_index8 = 8;

  public static int styleable_010100b2_5_index2 = 2;

  public static int styleable_010100af_30_index23 = 23;

  public static int styleable_7f040054_29_index14 = 14;

  public static int styleable_01010034_22_index4 = 4;

  public static int styleable_010100b2_5_index3 = 3;

  public static int styleable_010100af_30_index24 = 24;

  public static int styleable_7f040054_29_index15 = 15;

  public static int styleable_01010034_22_index5 = 5;

  public static int styleable_010100b2_5_index4 = 4;

  public static int styleable_010100af_30_index25 = 25;

  public static int styleable_7f040054_29_index17 = 17;

  public static int styleable_01010034_22_index6 = 6;

  public static int styleable_010102ac_2_index0 = 0;

  public static int styleable_010100af_30_index26 = 26;

  public static int styleable_7f040054_29_index20 = 20;

  public static int styleable_01010034_22_index7 = 7;

  public static int styleable_010102ac_2_index1 = 1;

  public static int styleable_01010124_14_index0 = 0;

  public static int styleable_010100af_30_index27 = 27;

  public static int styleable_7f040054_29_index22 = 22;

  public static int styleable_01010034_22_index8 = 8;

  public static int styleable_01010124_14_index1 = 1;

  public static int styleable_010100af_30_index28 = 28;

  public static int styleable_7f040054_29_index25 = 25;

  public static int styleable_01010034_22_index9 = 9;

  public static int styleable_0101000e_6_index0 = 0;

  public static int styleable_01010124_14_index2 = 2;

  public static int styleable_010100af_30_index29 = 29;

  public static int styleable_7f040054_29_index26 = 26;

  public static int styleable_01010034_22_index10 = 10;

  public static int styleable_0101000e_6_index1 = 1;

  public static int styleable_01010124_14_index3 = 3;

  public static int styleable_7f040054_29_index27 = 27;

  public static int styleable_01010034_22_index11 = 11;

  public static int styleable_0101000e_6_index2 = 2;

  public static int styleable_01010124_14_index4 = 4;

  /**
   * styleable_01010000_5 has fields only for its two ends: position 0 with 16842752 and position 4
   * with 2130970089.
   */
  public static int styleable_01010000_5_index0 = 0;

  public static int styleable_7f040054_29_index28 = 28;

  public static int styleable_01010034_22_index12 = 12;

  public static int styleable_0101000e_6_index3 = 3;

  public static int styleable_01010124_14_index5 = 5;

  public static int styleable_01010000_5_index4 = 4;

  public static int styleable_01010034_22_index13 = 13;

  public static int styleable_0101000e_6_index4 = 4;

  public static int styleable_01010124_14_index6 = 6;

  /**
   * Reads 16842931 from styleable_010100b3_1, not from the four-element styleable_010100b3_4,
   * which starts with the same id but has no index fields here.
   */
  public static int styleable_010100b3_1_index0 = 0;

  public static int styleable_01010034_22_index14 = 14;

  public static int styleable_0101000e_6_index5 = 5;

  public static int styleable_01010124_14_index7 = 7;

  public static int styleable_010100d4_3_index0 = 0;

  public static int styleable_01010034_22_index15 = 15;

  public static int styleable_01010124_14_index8 = 8;

  public static int styleable_010100d4_3_index1 = 1;

  public static int styleable_0101013f_1_index0 = 0;

  public static int styleable_01010034_22_index18 = 18;

  public static int styleable_01010002_23_index0 = 0;

  public static int styleable_01010124_14_index9 = 9;

  public static int styleable_010100d4_3_index2 = 2;

  public static int styleable_01010034_22_index19 = 19;

  public static int styleable_01010002_23_index1 = 1;

  public static int styleable_01010124_14_index10 = 10;

  public static int styleable_01010002_23_index2 = 2;

  public static int styleable_01010124_14_index11 = 11;

  public static int styleable_010100d0_3_index0 = 0;

  public static int styleable_7f040054_6_index0 = 0;

  public static int styleable_01010057_127_index0 = 0;

  public static int styleable_01010002_23_index3 = 3;

  public static int styleable_01010124_14_index12 = 12;

  public static int styleable_010100d0_3_index1 = 1;

  /**
   * Shares its first two ids, 2130968660 and 2130968667, with styleable_7f040054_6, so the two
   * arrays are told apart only by the length in their names.
   */
  public static int[] styleable_7f040054_29 = new int[] { 2130968660, 2130968667, 2130968668, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969059, 2130969096, 2130969097, 2130969138, 2130969291, 2130969299, 2130969305, 2130969306, 2130969310, 2130969335, 2130969366, 2130969523, 2130969691, 2130969756, 2130969765, 2130969766, 2130969948, 2130969952, 2130970118, 2130970137 };

  public static int[] styleable_010100b3_1 = new int[] { 16842931 };

  public static int[] styleable_0101013f_1 = new int[] { 16843071 };

  /**
   * A zero-length array, so any index read throws ArrayIndexOutOfBoundsException. emptyAttrs below
   * is a separate empty array object with the same contents.
   */
  public static int[] styleable_noAttrs = new int[0];

  public static int[] styleable_7f040054_6 = new int[] { 2130968660, 2130968667, 2130968911, 2130969291, 2130969952, 2130970137 };

  /**
   * No index field in this class names this two-element array.
   */
  public static int[] styleable_7f04024f_2 = new int[] { 2130969167, 2130969343 };

  public static int[] styleable_010100f2_8 = new int[] { 16842994, 2130968753, 2130968756, 2130969511, 2130969512, 2130969686, 2130969882, 2130969890 };

  public static int[] styleable_emptyAttrs = new int[0];

  public static int[] styleable_01010119_4 = new int[] { 16843033, 2130969913, 2130970115, 2130970116 };

  public static int[] styleable_01010142_4 = new int[] { 16843074, 2130970109, 2130970110, 2130970111 };

  public static int[] styleable_01010034_7 = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };

  /**
   * Starts with 16842804, as styleable_01010034_7 and styleable_01010034_29 also do. Its ids
   * 2130969246, 2130969256, 2130970000 and 2130970076, at positions 16, 17, 20 and 21, are also
   * the last four of styleable_01010095_16.
   */
  public static int[] styleable_01010034_22 = new int[] { 16842804, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 2130969117, 2130969118, 2130969119, 2130969120, 2130969122, 2130969123, 2130969124, 2130969125, 2130969142, 2130969205, 2130969246, 2130969256, 2130969396, 2130969504, 2130970000, 2130970076 };

  /**
   * Holds 127 ids: two small ones, then a mostly consecutive run from 2130968579. Several Attr
   * fields point here, such as attr_7f040005 (2130968581) at position 4 and attr_7f040207
   * (2130969095) at position 63.
   */
  public static int[] styleable_01010057_127 = new int[] { 16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968618, 2130968621, 2130968622, 2130968623, 2130968624, 2130968649, 2130968721, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968759, 2130968760, 2130968856, 2130968867, 2130968924, 2130968925, 2130968927, 2130968933, 2130968934, 2130968935, 2130968936, 2130968961, 2130968963, 2130968985, 2130969021, 2130969093, 2130969094, 2130969095, 2130969102, 2130969107, 2130969130, 2130969131, 2130969135, 2130969136, 2130969137, 2130969305, 2130969323, 2130969507, 2130969508, 2130969509, 2130969510, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969724, 2130969725, 2130969726, 2130969755, 2130969757, 2130969774, 2130969777, 2130969778, 2130969779, 2130969818, 2130969827, 2130969828, 2130969829, 2130969901, 2130969902, 2130969961, 2130970033, 2130970037, 2130970038, 2130970039, 2130970044, 2130970046, 2130970047, 2130970051, 2130970064, 2130970065, 2130970141, 2130970142, 2130970144, 2130970145, 2130970213, 2130970227, 2130970228, 2130970229, 2130970230, 2130970231, 2130970232, 2130970233, 2130970234, 2130970235, 2130970236 };

  public static int[] styleable_7f040035_1 = new int[] { 2130968629 };

  public static int[] styleable_01010108_4 = new int[] { 16843016, 2130968853, 2130968854, 2130968855 };

  public static int[] styleable_01010107_4 = new int[] { 16843015, 2130968750, 2130968761, 2130968762 };

  public static int[] styleable_7f040044_8 = new int[] { 2130968644, 2130968645, 2130968695, 2130968923, 2130969121, 2130969264, 2130969900, 2130970090 };

  /**
   * Has the same first id as styleable_010100af_30 but only nine elements; its position 5,
   * 2130969097, does not occur in the 30-element array.
   */
  public static int[] styleable_010100af_9 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130969097, 2130969105, 2130969614, 2130969875 };

  public static int[] styleable_010100b3_4 = new int[] { 16842931, 16842996, 16842997, 16843137 };

  public static int[] styleable_010102ac_2 = new int[] { 16843436, 16843437 };

  public static int[] styleable_0101000e_6 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };

  public static int[] styleable_01010002_23 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968631, 2130969004, 2130969316, 2130969317, 2130969700, 2130969870, 2130970147 };

  public static int[] styleable_010100ae_9 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969762, 2130969941 };

  public static int[] styleable_01010176_3 = new int[] { 16843126, 16843465, 2130969711 };

  public static int[] styleable_7f040546_1 = new int[] { 2130969926 };

  public static int[] styleable_7f040471_2 = new int[] { 2130969713, 2130969720 };

  /**
   * The third array whose name starts with 01010034, after the 7- and 22-element ones. No index
   * field here names it, and it shares only its first id, 16842804, with them.
   */
  public static int[] styleable_01010034_29 = new int[] { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968636, 2130968637, 2130968650, 2130968659, 2130968669, 2130968904, 2130968993, 2130969085, 2130969268, 2130969285, 2130969298, 2130969318, 2130969403, 2130969771, 2130969772, 2130969814, 2130969815, 2130969817, 2130969946, 2130969957, 2130970204, 2130970219 };

  public static int[] styleable_010100b2_5 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969756 };

  public static int[] styleable_01010124_14 = new int[] { 16843044, 16843045, 16843074, 2130969881, 2130969907, 2130969959, 2130969960, 2130969962, 2130970101, 2130970102, 2130970103, 2130970153, 2130970165, 2130970166 };

  public static int[] styleable_01010095_16 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969246, 2130969256, 2130970000, 2130970076 };

  /**
   * Position 11, 2130969523, is the same id that styleable_7f040054_29_index20 reads from its own
   * array, at a different position.
   */
  public static int[] styleable_010100af_30 = new int[] { 16842927, 16843072, 2130968751, 2130968912, 2130968913, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969523, 2130969525, 2130969603, 2130969615, 2130969688, 2130969689, 2130969756, 2130969948, 2130969950, 2130969951, 2130970118, 2130970127, 2130970128, 2130970129, 2130970130, 2130970131, 2130970132, 2130970134, 2130970135 };

  public static int[] styleable_01010000_5 = new int[] { 16842752, 16842970, 2130969715, 2130969718, 2130970089 };

  public static int[] styleable_010100d4_3 = new int[] { 16842964, 2130968669, 2130968670 };

  public static int[] styleable_010100d0_3 = new int[] { 16842960, 16842994, 16842995 };
}
