package resources;

/**
 * Holds resource ids as plain ints. The fields are static but not final, so they are not
 * compile-time constants. Readers load them at run time instead of inlining the numbers, they
 * cannot serve as switch case labels, and any code can reassign them. Each field name is the
 * hexadecimal spelling of its own value. Keep the two in step when adding or editing an entry,
 * since nothing here checks it.
 */
public final class ResourceIds {
	/**
	 * Worked example of the name rule: 0x7f14011c is 0x7f140000 plus 0x11c, that is 2132017152
	 * plus 284, giving 2132017436. Every value shares the high half 0x7f14. In the usual Android
	 * id layout the top byte is the package and the next byte the type, so only the low 16 bits,
	 * the entry, differ between fields.
	 */
	public static int res_7f14011c = 2132017436;
	public static int res_7f14011f = 2132017439;
	public static int res_7f140121 = 2132017441;
	public static int res_7f140122 = 2132017442;
	public static int res_7f140123 = 2132017443;
	public static int res_7f140125 = 2132017445;
	public static int res_7f140127 = 2132017447;
	public static int res_7f140129 = 2132017449;
	public static int res_7f140130 = 2132017456;
	public static int res_7f14013f = 2132017471;
	public static int res_7f140143 = 2132017475;
	public static int res_7f140146 = 2132017478;
	public static int res_7f140158 = 2132017496;
	public static int res_7f140159 = 2132017497;
	public static int res_7f14015b = 2132017499;
	public static int res_7f14015c = 2132017500;
	public static int res_7f140172 = 2132017522;
	public static int res_7f140177 = 2132017527;
	public static int res_7f140178 = 2132017528;
	public static int res_7f140179 = 2132017529;
	public static int res_7f140181 = 2132017537;
	public static int res_7f140183 = 2132017539;
	public static int res_7f140184 = 2132017540;
	public static int res_7f14018e = 2132017550;
	public static int res_7f140193 = 2132017555;
	public static int res_7f140199 = 2132017561;
	/**
	 * Entry 0 is the base of the range, so every value here is at least 2132017152. The largest,
	 * 0x7f14052b, is 2132017152 plus 1323, or 2132018475. Because each value equals its unique
	 * field name, no two fields share a value.
	 */
	public static int res_7f140000 = 2132017152;
	public static int res_7f1401a2 = 2132017570;
	/**
	 * Field order follows no sort, so find entries by name, not by position. Another check of the
	 * rule: 0x2d6 is 726, and 2132017152 plus 726 is 2132017878.
	 */
	public static int res_7f1402d6 = 2132017878;
	public static int res_7f140360 = 2132018016;
	public static int res_7f140402 = 2132018178;
	public static int res_7f14043e = 2132018238;
	public static int res_7f1404a9 = 2132018345;
	public static int res_7f14001c = 2132017180;
	public static int res_7f1401a3 = 2132017571;
	public static int res_7f1402da = 2132017882;
	public static int res_7f140361 = 2132018017;
	public static int res_7f140403 = 2132018179;
	public static int res_7f14043f = 2132018239;
	public static int res_7f1404af = 2132018351;
	public static int res_7f140023 = 2132017187;
	public static int res_7f1401ac = 2132017580;
	public static int res_7f1402dd = 2132017885;
	public static int res_7f140364 = 2132018020;
	public static int res_7f140404 = 2132018180;
	public static int res_7f140440 = 2132018240;
	public static int res_7f1404b2 = 2132018354;
	public static int res_7f140029 = 2132017193;
	public static int res_7f1401b5 = 2132017589;
	public static int res_7f1402e1 = 2132017889;
	public static int res_7f140365 = 2132018021;
	public static int res_7f140407 = 2132018183;
	public static int res_7f140442 = 2132018242;
	public static int res_7f1404d6 = 2132018390;
	public static int res_7f14002b = 2132017195;
	public static int res_7f1401bc = 2132017596;
	public static int res_7f1402e4 = 2132017892;
	public static int res_7f140371 = 2132018033;
	public static int res_7f140408 = 2132018184;
	public static int res_7f140443 = 2132018243;
	public static int res_7f140526 = 2132018470;
	public static int res_7f14002e = 2132017198;
	public static int res_7f1401c7 = 2132017607;
	public static int res_7f1402e6 = 2132017894;
	public static int res_7f140381 = 2132018049;
	public static int res_7f140409 = 2132018185;
	public static int res_7f140444 = 2132018244;
	public static int res_7f140528 = 2132018472;
	public static int res_7f140032 = 2132017202;
	public static int res_7f1401c8 = 2132017608;
	public static int res_7f1402e7 = 2132017895;
	public static int res_7f140382 = 2132018050;
	public static int res_7f14040c = 2132018188;
	public static int res_7f140448 = 2132018248;
	public static int res_7f14052a = 2132018474;
	public static int res_7f14003a = 2132017210;
	public static int res_7f1401cf = 2132017615;
	public static int res_7f1402e8 = 2132017896;
	public static int res_7f140385 = 2132018053;
	public static int res_7f14040d = 2132018189;
	public static int res_7f14044f = 2132018255;
	public static int res_7f14052b = 2132018475;
	public static int res_7f14003b = 2132017211;
	public static int res_7f1401d0 = 2132017616;
	public static int res_7f1402e9 = 2132017897;
	public static int res_7f14038a = 2132018058;
	public static int res_7f140410 = 2132018192;
	public static int res_7f140450 = 2132018256;
	public static int res_7f14003d = 2132017213;
	public static int res_7f1401d4 = 2132017620;
	public static int res_7f1402ea = 2132017898;
	public static int res_7f14038b = 2132018059;
	public static int res_7f140415 = 2132018197;
	public static int res_7f140451 = 2132018257;
	public static int res_7f140040 = 2132017216;
	public static int res_7f1401d5 = 2132017621;
	public static int res_7f1402ef = 2132017903;
	public static int res_7f140391 = 2132018065;
	public static int res_7f140416 = 2132018198;
	public static int res_7f140452 = 2132018258;
	public static int res_7f140041 = 2132017217;
	public static int res_7f1401db = 2132017627;
	public static int res_7f1402f5 = 2132017909;
	public static int res_7f140395 = 2132018069;
	public static int res_7f14041c = 2132018204;
	public static int res_7f140457 = 2132018263;
	public static int res_7f140042 = 2132017218;
	public static int res_7f1401e2 = 2132017634;
	public static int res_7f140307 = 2132017927;
	public static int res_7f1403a0 = 2132018080;
	public static int res_7f14041e = 2132018206;
	public static int res_7f14045c = 2132018268;
	public static int res_7f140043 = 2132017219;
	public static int res_7f140234 = 2132017716;
	public static int res_7f140316 = 2132017942;
	public static int res_7f1403a4 = 2132018084;
	public static int res_7f14041f = 2132018207;
	public static int res_7f14045d = 2132018269;
	public static int res_7f140049 = 2132017225;
	public static int res_7f140235 = 2132017717;
	public static int res_7f140317 = 2132017943;
	public static int res_7f1403a5 = 2132018085;
	public static int res_7f140421 = 2132018209;
	public static int res_7f14045e = 2132018270;
	public static int res_7f14005b = 2132017243;
	public static int res_7f140260 = 2132017760;
	public static int res_7f140324 = 2132017956;
	public static int res_7f1403d9 = 2132018137;
	public static int res_7f140426 = 2132018214;
	public static int res_7f14045f = 2132018271;
	public static int res_7f14005c = 2132017244;
	public static int res_7f140261 = 2132017761;
	public static int res_7f140328 = 2132017960;
	public static int res_7f1403ec = 2132018156;
	public static int res_7f140428 = 2132018216;
	public static int res_7f140460 = 2132018272;
	public static int res_7f14005d = 2132017245;
	public static int res_7f140267 = 2132017767;
	public static int res_7f14032a = 2132017962;
	public static int res_7f1403ee = 2132018158;
	public static int res_7f140429 = 2132018217;
	public static int res_7f140463 = 2132018275;
	public static int res_7f14005f = 2132017247;
	public static int res_7f1402b5 = 2132017845;
	public static int res_7f14032b = 2132017963;
	public static int res_7f1403ef = 2132018159;
	public static int res_7f140430 = 2132018224;
	public static int res_7f140474 = 2132018292;
	public static int res_7f140064 = 2132017252;
	public static int res_7f1402bf = 2132017855;
	public static int res_7f14032c = 2132017964;
	public static int res_7f1403f0 = 2132018160;
	public static int res_7f140433 = 2132018227;
	public static int res_7f140487 = 2132018311;
	public static int res_7f1400a5 = 2132017317;
	public static int res_7f1402c0 = 2132017856;
	public static int res_7f14032d = 2132017965;
	public static int res_7f1403f1 = 2132018161;
	public static int res_7f140436 = 2132018230;
	public static int res_7f140499 = 2132018329;
	public static int res_7f1400a6 = 2132017318;
	public static int res_7f1402c2 = 2132017858;
	public static int res_7f14032e = 2132017966;
	public static int res_7f1403f2 = 2132018162;
	public static int res_7f140437 = 2132018231;
	public static int res_7f14049b = 2132018331;
	public static int res_7f1400a9 = 2132017321;
	public static int res_7f1402c4 = 2132017860;
	public static int res_7f140333 = 2132017971;
	public static int res_7f1403f3 = 2132018163;
	public static int res_7f140438 = 2132018232;
	public static int res_7f14049d = 2132018333;
	public static int res_7f1400d8 = 2132017368;
	public static int res_7f1402c6 = 2132017862;
	public static int res_7f14033d = 2132017981;
	public static int res_7f1403f4 = 2132018164;
	public static int res_7f140439 = 2132018233;
	public static int res_7f1404a1 = 2132018337;
	public static int res_7f140110 = 2132017424;
	public static int res_7f1402c9 = 2132017865;
	public static int res_7f140345 = 2132017989;
	public static int res_7f1403f6 = 2132018166;
	public static int res_7f14043a = 2132018234;
	public static int res_7f1404a3 = 2132018339;
	public static int res_7f140114 = 2132017428;
	public static int res_7f1402ca = 2132017866;
	public static int res_7f14035f = 2132018015;
	public static int res_7f1403fd = 2132018173;
	public static int res_7f14043b = 2132018235;
	public static int res_7f1404a8 = 2132018344;
}
