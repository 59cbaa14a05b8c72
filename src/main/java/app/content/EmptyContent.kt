package app.content

/**
 * Object representing an empty content.
 */
public object EmptyContent
