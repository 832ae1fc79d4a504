// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import com.talveno.internal.error.InternalDittoErrorFactory
import com.talveno.internal.error.InternalDittoErrorReason.StoreErrorReason
import com.talveno.internal.serialization.InternalDittoCborSerializable as ICS
import com.talveno.internal.serialization.fromPlain
import com.talveno.internal.serialization.jsonString
import com.talveno.internal.serialization.toPlain
import java.math.BigDecimal
import java.util.UUID

/** The documents of each collection, keyed by `_id`, in insertion order. */
internal typealias InternalDittoQueryCollections = MutableMap<String, LinkedHashMap<ICS, ICS.Dictionary>>

private val ID: ICS = ICS.Utf8String("_id")

/** A value in a statement: a literal, or the `:name` argument. */
internal class InternalDittoQueryOperand(private val literal: ICS?, private val parameter: String?) {
    fun <E : Throwable> resolve(arguments: ICS.Dictionary, errorFactory: InternalDittoErrorFactory<E>): ICS =
        literal ?: arguments.value[ICS.Utf8String(parameter!!)] ?: throw errorFactory.createError(StoreErrorReason.QueryArgumentsInvalid)
}

/**
 * One parsed statement of the small query language:
 * `INSERT INTO c DOCUMENTS (:d)[, (:e)]`, `SELECT * FROM c [WHERE f = v [AND ...]] [ORDER BY f [ASC|DESC]] [LIMIT n]`,
 * `UPDATE c SET f = v[, ...] [WHERE ...]`, `DELETE FROM c [WHERE ...]`; `v` is a `:name` or a literal.
 */
internal class InternalDittoQueryStatement(
    val verb: String,
    val collection: String,
    private val documents: List<InternalDittoQueryOperand> = emptyList(),
    private val assignments: List<Pair<String, InternalDittoQueryOperand>> = emptyList(),
    private val conditions: List<Pair<String, InternalDittoQueryOperand>> = emptyList(),
    private val orderBy: String? = null,
    private val descending: Boolean = false,
    private val limit: Int? = null,
) {
    val isWrite: Boolean get() = verb != "SELECT"

    /** Runs the statement on [collections], changing them for INSERT, UPDATE and DELETE. */
    fun <E : Throwable> run(
        collections: InternalDittoQueryCollections,
        arguments: ICS.Dictionary,
        errorFactory: InternalDittoErrorFactory<E>,
    ): InternalDittoQueryResult<E> {
        val where = conditions.map { (field, operand) -> ICS.Utf8String(field) to operand.resolve(arguments, errorFactory) }
        val set = assignments.map { (field, operand) -> ICS.Utf8String(field) to operand.resolve(arguments, errorFactory) }
        val docs = collections[collection]
        val matching = docs?.entries?.filter { entry -> where.all { (key, value) -> same(entry.value[key], value) } }.orEmpty()
        val mutated: List<ICS> = when (verb) {
            "SELECT" -> {
                val key = orderBy?.let { ICS.Utf8String(it) }
                var found = matching.map { it.value }
                if (key != null) found = found.sortedWith { a, b -> compare(a[key], b[key]).let { if (descending) -it else it } }
                if (limit != null) found = found.take(limit)
                return InternalDittoQueryResult(found.map { InternalDittoQueryResultItem(it) }, emptyList())
            }
            "INSERT" -> {
                val target = collections.getOrPut(collection) { LinkedHashMap() }
                val added = LinkedHashMap<ICS, ICS.Dictionary>()
                for (operand in documents) {
                    val doc = operand.resolve(arguments, errorFactory) as? ICS.Dictionary
                        ?: throw errorFactory.createError(StoreErrorReason.QueryArgumentsInvalid)
                    val id = doc[ID]?.takeIf { it != ICS.NullValue } ?: ICS.Utf8String(UUID.randomUUID().toString())
                    if (id in target || id in added) {
                        throw errorFactory.createError(StoreErrorReason.QueryError("a document with _id ${id.jsonString()} already exists in $collection"))
                    }
                    added[id] = ICS.Dictionary(mapOf(ID to id) + (doc - ID))
                }
                target.putAll(added)
                added.keys.toList()
            }
            "UPDATE" -> matching.map { entry -> entry.key.also { docs!![it] = ICS.Dictionary(entry.value + set) } }
            else -> matching.map { entry -> entry.key.also { docs!!.remove(it) } }
        }
        return InternalDittoQueryResult(emptyList(), mutated)
    }

    private fun number(value: ICS?): BigDecimal? = when (value) {
        is ICS.UnsignedInteger, is ICS.NegativeInteger, is ICS.DoubleValue, is ICS.FloatValue -> value.toPlain().toString().toBigDecimalOrNull()
        else -> null
    }

    /** Numbers are equal by value whatever their encoding; a missing field equals null. */
    private fun same(a: ICS?, b: ICS): Boolean {
        val x = number(a)
        val y = number(b)
        return if (x != null && y != null) x.compareTo(y) == 0 else (a ?: ICS.NullValue) == b
    }

    private fun rank(value: ICS?): Int = when {
        value == null || value == ICS.NullValue -> 0
        value is ICS.BooleanValue -> 1
        number(value) != null -> 2
        value is ICS.Utf8String -> 3
        else -> 4
    }

    /** ORDER BY: missing and null, then booleans, numbers, strings, then everything else (kept in place). */
    private fun compare(a: ICS?, b: ICS?): Int {
        val rank = rank(a)
        if (rank != rank(b)) return rank.compareTo(rank(b))
        return when (rank) {
            1 -> (a!!.toPlain() as Boolean).compareTo(b!!.toPlain() as Boolean)
            2 -> number(a)!!.compareTo(number(b)!!)
            3 -> (a!!.toPlain() as String).compareTo(b!!.toPlain() as String)
            else -> 0
        }
    }
}

private val TOKEN = Regex("""'(?:[^']|'')*'|:[A-Za-z_]\w*|-?\d+(?:\.\d+)?(?:[eE][+-]?\d+)?|[A-Za-z_]\w*|<=|>=|!=|<>|[(),=*;<>.+/-]""")

/** Words and operators of queries this store knows of but does not run: they give QueryNotSupported. */
private val UNSUPPORTED = setOf(
    "OR", "NOT", "IN", "LIKE", "IS", "BETWEEN", "OFFSET", "GROUP", "HAVING", "JOIN", "DISTINCT", "AS", "ON", "CONFLICT",
    "EVICT", "VALUES", "UNSET", "CREATE", "DROP", "ALTER", "EXPLAIN", "SHOW", "UNION", "COLLECTION",
    "<", ">", "<=", ">=", "!=", "<>", ".", "+", "-", "/",
)

/**
 * Parses [query]. A character outside the language, an unknown word or a missing part is QueryInvalid; a word or
 * operator of [UNSUPPORTED] where the grammar has no place for it is QueryNotSupported.
 */
internal fun <E : Throwable> parseQuery(query: String, errorFactory: InternalDittoErrorFactory<E>): InternalDittoQueryStatement {
    val tokens = mutableListOf<String>()
    var at = 0
    while (true) {
        while (at < query.length && query[at].isWhitespace()) at++
        if (at == query.length) break
        val match = TOKEN.matchAt(query, at)
            ?: throw errorFactory.createError(StoreErrorReason.QueryInvalid("unexpected character '${query[at]}' at $at in: $query"))
        tokens += match.value
        at = match.range.last + 1
    }
    return InternalDittoQueryParser(tokens, errorFactory).statement()
}

private class InternalDittoQueryParser<E : Throwable>(private val tokens: List<String>, private val errorFactory: InternalDittoErrorFactory<E>) {
    private var i = 0

    fun statement(): InternalDittoQueryStatement {
        val statement = when {
            accept("SELECT") -> {
                expect("*")
                expect("FROM")
                val collection = name()
                val where = conditions()
                var orderBy: String? = null
                var descending = false
                if (accept("ORDER")) {
                    expect("BY")
                    orderBy = name()
                    descending = accept("DESC")
                    if (!descending) accept("ASC")
                }
                val limit = if (accept("LIMIT")) tokens.getOrNull(i)?.toIntOrNull()?.takeIf { it >= 0 }?.also { i++ } ?: fail("a limit") else null
                InternalDittoQueryStatement("SELECT", collection, conditions = where, orderBy = orderBy, descending = descending, limit = limit)
            }
            accept("INSERT") -> {
                expect("INTO")
                val collection = name()
                expect("DOCUMENTS")
                InternalDittoQueryStatement("INSERT", collection, documents = list(",") { expect("("); operand().also { expect(")") } })
            }
            accept("UPDATE") -> {
                val collection = name()
                expect("SET")
                val set = list(",") { pair() }
                if (set.any { it.first == "_id" }) throw errorFactory.createError(StoreErrorReason.QueryNotSupported("_id cannot be updated"))
                InternalDittoQueryStatement("UPDATE", collection, assignments = set, conditions = conditions())
            }
            accept("DELETE") -> {
                expect("FROM")
                InternalDittoQueryStatement("DELETE", name(), conditions = conditions())
            }
            else -> fail("SELECT, INSERT, UPDATE or DELETE")
        }
        accept(";")
        if (i < tokens.size) fail("the end of the query")
        return statement
    }

    private fun accept(word: String): Boolean = (tokens.getOrNull(i)?.equals(word, ignoreCase = true) == true).also { if (it) i++ }

    private fun expect(word: String) {
        if (!accept(word)) fail("'$word'")
    }

    private fun fail(expected: String): Nothing {
        val token = tokens.getOrNull(i)
        throw errorFactory.createError(
            if (token != null && token.uppercase() in UNSUPPORTED) {
                StoreErrorReason.QueryNotSupported("'$token' is not supported by this store")
            } else {
                StoreErrorReason.QueryInvalid("expected $expected but found ${token?.let { "'$it'" } ?: "the end of the query"}")
            },
        )
    }

    private fun <T> list(separator: String, item: () -> T): List<T> = buildList { do add(item()) while (accept(separator)) }

    private fun conditions(): List<Pair<String, InternalDittoQueryOperand>> = if (accept("WHERE")) list("AND") { pair() } else emptyList()

    private fun pair(): Pair<String, InternalDittoQueryOperand> = name().also { expect("=") } to operand()

    private fun name(): String = tokens.getOrNull(i)?.takeIf { it[0].isLetter() || it[0] == '_' }?.also { i++ } ?: fail("a name")

    private fun operand(): InternalDittoQueryOperand {
        val token = tokens.getOrNull(i) ?: fail("a value")
        val literal: ICS? = when {
            token.startsWith(":") -> null
            token.startsWith("'") -> ICS.fromPlain(token.substring(1, token.length - 1).replace("''", "'"))
            token[0].isDigit() || (token[0] == '-' && token.length > 1) -> ICS.fromPlain(token.toLongOrNull() ?: token.toBigIntegerOrNull() ?: token.toDouble())
            token.equals("true", ignoreCase = true) || token.equals("false", ignoreCase = true) -> ICS.fromPlain(token.lowercase().toBoolean())
            token.equals("null", ignoreCase = true) -> ICS.NullValue
            else -> fail("a value")
        }
        i++
        return InternalDittoQueryOperand(literal, if (literal == null) token.substring(1) else null)
    }
}
