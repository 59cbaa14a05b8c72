package network.parse

/** A way the session scrambles what it sends to the collector. */
interface Cipher
