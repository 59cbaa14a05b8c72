/*
 * Tags an image's origin; EMPTY is the default camera argument.
 */
package com.galvedex.zdocs.capture.camera

enum class Source { CAMERA, GALLERY, REVIEW, EMPTY, SINGLE_CAPTURE }
