package com.callano.networking.models

/** The HTTP verbs a RequestBuilder can send. */
enum class HttpMethod {
    GET, POST, PUT, DELETE, HEAD
}
