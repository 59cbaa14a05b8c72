/*
 * Two model kinds, each key spelled the same as its constant.
 */
package com.galdavo.mobile.enums

enum class ModelType constructor(val key: String) { UNIT("UNIT"), FLOORPLAN("FLOORPLAN") }
