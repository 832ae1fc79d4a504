// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import com.fasterxml.jackson.core.exc.StreamConstraintsException
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.talveno.internal.error.InternalDittoErrorReason.SmallPeerInfoErrorReason

private val mapper = ObjectMapper().enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS)

/** Largest accepted metadata, as UTF-8 JSON bytes. */
internal const val SMALL_PEER_INFO_MAX_SIZE_BYTES = 131_072

/** Deepest accepted metadata nesting; the top-level object is depth 1. */
internal const val SMALL_PEER_INFO_MAX_DEPTH = 10

/** Small peer info: an enabled flag and metadata, which must be a JSON object within the limits above. */
class InternalDittoSmallPeerInfo<E : Throwable> internal constructor(internal val ditto: InternalDitto<E>) {

    @Volatile
    var isEnabled: Boolean = false

    @Volatile
    var metadata: Map<String, Any?> = emptyMap()
        set(value) {
            val json = try {
                require(isJsonCompatible(value)) { "values must be strings, numbers, booleans, null, lists or string-keyed maps" }
                mapper.writeValueAsString(value)
            } catch (e: Exception) {
                throw refused(e, "metadata is not JSON-compatible")
            }
            field = validate(json)
        }

    var metadataJsonString: String
        get() = mapper.writeValueAsString(metadata)
        set(value) {
            metadata = validate(value)
        }

    /** Checks [json] against the rules and returns it as a plain map. */
    private fun validate(json: String): Map<String, Any?> {
        val tree: JsonNode = try {
            mapper.readTree(json)
        } catch (e: Exception) {
            throw refused(e, "metadata is not valid JSON")
        }
        if (!tree.isObject) {
            throw ditto.errorFactory.createError(SmallPeerInfoErrorReason.NotADictionary("metadata must be a JSON object"))
        }
        val size = mapper.writeValueAsBytes(tree).size
        if (size > SMALL_PEER_INFO_MAX_SIZE_BYTES) {
            throw ditto.errorFactory.createError(
                SmallPeerInfoErrorReason.SizeLimitExceeded("metadata is $size bytes, the limit is $SMALL_PEER_INFO_MAX_SIZE_BYTES"),
            )
        }
        val depth = depthOf(tree)
        if (depth > SMALL_PEER_INFO_MAX_DEPTH) {
            throw ditto.errorFactory.createError(
                SmallPeerInfoErrorReason.DepthLimitExceeded("metadata is nested $depth deep, the limit is $SMALL_PEER_INFO_MAX_DEPTH"),
            )
        }
        return mapper.convertValue(tree, object : TypeReference<Map<String, Any?>>() {})
    }

    /** Jackson's own nesting limit (far above ours) counts as too deep; any other failure as not a dictionary. */
    private fun refused(e: Exception, what: String): E {
        val tooDeep = generateSequence<Throwable>(e) { it.cause }.any { it is StreamConstraintsException && "nesting depth" in it.message.orEmpty() }
        return ditto.errorFactory.createError(
            if (tooDeep) SmallPeerInfoErrorReason.DepthLimitExceeded("metadata is nested deeper than $SMALL_PEER_INFO_MAX_DEPTH")
            else SmallPeerInfoErrorReason.NotADictionary("$what: ${e.message}"),
        )
    }

    private fun isJsonCompatible(value: Any?): Boolean = when (value) {
        null, is String, is Number, is Boolean -> true
        is Map<*, *> -> value.all { (k, v) -> k is String && isJsonCompatible(v) }
        is Collection<*> -> value.all(::isJsonCompatible)
        is Array<*> -> value.all(::isJsonCompatible)
        else -> false
    }

    private fun depthOf(node: JsonNode): Int =
        if (node.isContainerNode) 1 + (node.elements().asSequence().maxOfOrNull(::depthOf) ?: 0) else 0

    override fun toString(): String = "InternalDittoSmallPeerInfo(isEnabled=$isEnabled, metadata=$metadataJsonString)"
}
