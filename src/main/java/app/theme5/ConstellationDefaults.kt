/*
 * Builds default sizes from one token set: createTokens feeds SizeMapper.build, so both size sets
 * agree, and spacing comes from ThemeDefaults.
 */
package app.theme5

import app.theme.ConstellationSizes
import app.theme.palette2.createTokens
import app.colors.SizeMapper
import theme.defaults.ThemeDefaults

fun createDefaults(): ConstellationSizes {
    val t2Sizes = createTokens()
    val zwaveSizes = SizeMapper.build(t2Sizes)
    val zwaveSpacing = ThemeDefaults.createDefaultSpacing()

    return ConstellationSizes(
        t2Sizes = t2Sizes,
        zwaveSizes = zwaveSizes,
        zwaveSpacing = zwaveSpacing
    )
}
