/*
 * One day's spending, split into needs and wants, in cents.
 */
package app.advisor

data class DailySpend(val date: String, val needsCents: Long, val wantsCents: Long)
