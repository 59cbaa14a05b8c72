package patchable

/**
 * A field of a patch: absent (Patchable(), not sent) or present with a value that may be null
 * (Patchable(value), sent even when null). NullPatchableAdapter reads and writes it.
 */
class Patchable<T> private constructor(val value: T?, val isPresent: Boolean) {
    constructor() : this(null, false)
    constructor(value: T?) : this(value, true)
}
