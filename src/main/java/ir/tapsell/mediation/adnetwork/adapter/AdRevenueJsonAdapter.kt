/*
 * Converts AdRevenue to and from a JSON object with the keys amount, precisionType and
 * currencyCode. Reading collects each field into a nullable local and builds the object only after
 * the whole JSON object is consumed. Writing emits all three keys in a fixed order. Each value
 * goes through its own per-field adapter obtained from the Moshi instance.
 */
package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdRevenueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdRevenue>() {
  /**
   * The indexes here must match the when branches in fromJson: 0 is amount, 1 is precisionType and
   * 2 is currencyCode.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "precisionType",
      "currencyCode")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "amount")

  private val precisionTypeAdapter: JsonAdapter<RevenuePrecisionType> =
      moshi.adapter(RevenuePrecisionType::class.java, emptySet(), "precisionType")

  private val currencyCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "currencyCode")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AdRevenue").append(')') }

  override fun fromJson(reader: JsonReader): AdRevenue {
    var amount: Double? = null
    var precisionType: RevenuePrecisionType? = null
    var currencyCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key not in options, and such pairs are skipped, so extra JSON
      // fields are ignored; an explicit JSON null for a known key throws instead.
      when (reader.selectName(options)) {
        0 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        1 -> precisionType = precisionTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("precisionType", "precisionType", reader)
        2 -> currencyCode = currencyCodeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("currencyCode", "currencyCode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing amount or currencyCode throws, but a missing precisionType falls back to PRECISE,
    // so {"amount":1.5,"currencyCode":"USD"} reads as PRECISE.
    return AdRevenue(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        precisionType = precisionType ?: RevenuePrecisionType.PRECISE,
        currencyCode = currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AdRevenue?) {
    // Null is rejected here, so callers that need nullable output must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    doubleAdapter.toJson(writer, value.amount)
    writer.name("precisionType")
    precisionTypeAdapter.toJson(writer, value.precisionType)
    writer.name("currencyCode")
    currencyCodeAdapter.toJson(writer, value.currencyCode)
    writer.endObject()
  }
}
