package color.cam;

/**
 * Viewing condition parameters used by the color appearance model.
 */
final class CamViewingConditions {

  /**
   * Default viewing conditions.
   */
  static final CamViewingConditions DEFAULT =
      CamViewingConditions.create(CamUtils.WHITE_POINT, (float) (200.0 / Math.PI * CamUtils.yFromLstar(50.0f) / 100.0), 50, 2.0f, false);

  private final float achromaticResponse;
  private final float backgroundLuminance;
  private final float brightnessInduction;
  private final float chromaticInduction;
  private final float colorfulnessInduction;
  private final float flRoot;
  private final float luminanceAdaptation;
  private final float nonlinearity;
  private final float surroundFactor;
  private final float[] rgbFactors;

  /**
   * Create ViewingConditions from a simple, physically relevant, set of parameters.
   *
   * @param whitePoint           White point of the environment, expressed as XYZ coordinates.
   * @param adaptingLuminance    The luminance of the adapting field.
   * @param backgroundLstar      The lightness of the area surrounding the color, measured by L* in L*a*b*.
   * @param surround             A general description of the lighting surrounding the color, from 0 (dark) to 2 (bright).
   * @param discounting          Whether the eye accounts for the tint of the ambient light; when true, full adaptation is used.
   */
  static CamViewingConditions create(
      float[] whitePoint, float adaptingLuminance, float backgroundLstar, float surround, boolean discounting) {
    // Transform white point XYZ to 'cone'/'rgb' responses.
    final float[][] matrix = CamUtils.XYZ_TO_RGB;
    // whitePoint must hold at least three entries (X, Y, Z). Its Y entry is also the divisor for n
    // below, so a zero Y makes n infinite or NaN.
    final float[] xyz = whitePoint;
    final float rW =
        (xyz[0] * matrix[0][0]) + (xyz[1] * matrix[0][1]) + (xyz[2] * matrix[0][2]);
    final float gW =
        (xyz[0] * matrix[1][0]) + (xyz[1] * matrix[1][1]) + (xyz[2] * matrix[1][2]);
    final float bW =
        (xyz[0] * matrix[2][0]) + (xyz[1] * matrix[2][1]) + (xyz[2] * matrix[2][2]);
    // surround 0, 1 and 2 give f = 0.8, 0.9 and 1.0. The interpolation fraction for c is 0 at
    // surround 0 and 1, and reaches 1 at surround 2.
    final float f = 0.8f + (surround / 10.0f);
    final float c = f >= 0.9
        ? CamUtils
        .lerp(0.59f, 0.69f, ((f - 0.9f) * 10.0f))
        : CamUtils.lerp(0.525f, 0.59f, ((f - 0.8f) * 10.0f));
    // discounting forces full adaptation, d = 1. Otherwise exp is always positive, so d stays
    // below f before clamping.
    float d = discounting ? 1.0f
        : f
            * (1.0f
            - ((1.0f / 3.6f)
            * (float) Math.exp(((-adaptingLuminance - 42.0f) / 92.0f))));

    // Clamps d to [0, 1]. A surround above 2 lets f, and so d, pass 1. A very negative
    // adaptingLuminance drives d below 0.
    d = d >= 1.0f ? 1.0f : d <= 0.0f ? 0.0f : d;

    // With d = 1, each factor is 100/channel, which scales the white to 100. With d = 0, every
    // factor is 1. A zero white channel gives an infinite or NaN factor.
    final float dRgbInv = 100.0f / rW * d + 1.0f - d;
    final float dGInv = 100.0f / gW * d + 1.0f - d;
    final float dBInv = 100.0f / bW * d + 1.0f - d;
    final float[] rgbFactors = new float[]{dRgbInv, dGInv, dBInv};

    // At adaptingLuminance 0, k = 1 and k4 = 1, so fl = 0 and flRoot is 0 too.
    final float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
    final float k4 = k * k * k * k;
    final float oneMinusK4 = 1.0f - k4;
    final float fl =
        (k4 * adaptingLuminance) + (0.1f * oneMinusK4 * oneMinusK4 * (float) Math.cbrt(5.0 * adaptingLuminance));

    final float n = (CamUtils.yFromLstar(backgroundLstar) / xyz[1]);
    float z = 1.48F + (float) Math.sqrt(n);

    // Initialize achromatic response to white.
    float nbb = 0.725f / (float) Math.pow(n, 0.2);
    // ncb always equals nbb here.
    float ncb = nbb;

    // With d = 1, fl * (100/rW) * rW / 100 is just fl, so all three bases equal fl before the 0.42
    // power.
    final float[] rgbA = new float[]{
        (float) Math.pow(((fl * rgbFactors[0] * rW) / 100.0), 0.42),
        (float) Math.pow(((fl * rgbFactors[1] * gW) / 100.0), 0.42),
        (float) Math.pow(((fl * rgbFactors[2] * bW) / 100.0), 0.42),
    };

    final float[] rgbAFactors = new float[]{
        (400.0f * rgbA[0]) / (rgbA[0] + 27.13f),
        (400.0f * rgbA[1]) / (rgbA[1] + 27.13f),
        (400.0f * rgbA[2]) / (rgbA[2] + 27.13f),
    };
    final float a =
        (2.0f * rgbAFactors[0])
            + rgbAFactors[1]
            + (0.05f * rgbAFactors[2]);

    final float aW = nbb * a;
    // Arguments are positional and do not follow field order: n goes to backgroundLuminance, c to
    // colorfulnessInduction, f to surroundFactor, z to nonlinearity.
    return new CamViewingConditions(
        n,
        aW,
        nbb,
        ncb,
        c,
        f,
        rgbFactors,
        fl,
        (float) Math.pow(fl, .25f),
        z);
  }

  private CamViewingConditions(
      float backgroundLuminance,
      float achromaticResponse,
      float brightnessInduction,
      float chromaticInduction,
      float colorfulnessInduction,
      float surroundFactor,
      float[] rgbFactors,
      float luminanceAdaptation,
      float flRoot,
      float nonlinearity
  ) {
    super();
    this.backgroundLuminance = backgroundLuminance;
    this.achromaticResponse = achromaticResponse;
    this.brightnessInduction = brightnessInduction;
    this.chromaticInduction = chromaticInduction;
    this.colorfulnessInduction = colorfulnessInduction;
    this.surroundFactor = surroundFactor;
    this.rgbFactors = rgbFactors;
    this.luminanceAdaptation = luminanceAdaptation;
    this.flRoot = flRoot;
    this.nonlinearity = nonlinearity;
  }

  /**
   * achromatic response to the white point.
   */
  float getAchromaticResponse() {
    return achromaticResponse;
  }

  /**
   * factor for calculating M
   */
  float getColorfulnessInduction() {
    return colorfulnessInduction;
  }

  /**
   * factor used in calculating helpful factors based on lightness of environment.
   */
  float getLuminanceAdaptation() {
    return luminanceAdaptation;
  }

  /**
   * fourth root of luminanceAdaptation.
   */
  float getFlRoot() {
    return flRoot;
  }

  /**
   * background lightness.
   */
  float getBackgroundLuminance() {
    return backgroundLuminance;
  }

  /**
   * brightness induction factor.
   */
  float getBrightnessInduction() {
    return brightnessInduction;
  }

  /**
   * surround-dependent coefficient.
   */
  float getSurroundFactor() {
    return surroundFactor;
  }

  float getChromaticInduction() {
    return chromaticInduction;
  }

  /**
   * factors used in chromatic adaptation.
   */
  float[] getRgbFactors() {
    // Returns the stored array itself, so writes through it change this instance, including the
    // shared DEFAULT.
    return rgbFactors;
  }

  /**
   * exponent used in calculating perceptual brightness.
   */
  float getNonlinearity() {
    return nonlinearity;
  }
}
