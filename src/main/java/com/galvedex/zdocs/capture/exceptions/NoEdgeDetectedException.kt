package com.galvedex.zdocs.capture.exceptions

/** Thrown by a frame processor when no document edge is found in a preview frame. */
class NoEdgeDetectedException : Exception("No edge detected")
