/*
 * Pet categories identified only by constant name, with no attached values.
 */
package com.galdavo.mobile.enums

enum class PetType {
    DOG,
    CAT,
    BIRD,
    REPTILE,
    FISH,
    OTHER,
}
