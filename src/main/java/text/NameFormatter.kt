package text

/**
 * Turns a token name such as "CoolGray100" into words: "Cool Gray 100".
 */
object NameFormatter {
    fun format(name: String): String =
        name.replace(Regex("(?<=[a-z])(?=[A-Z0-9])|(?<=[0-9])(?=[A-Za-z])"), " ")
}
