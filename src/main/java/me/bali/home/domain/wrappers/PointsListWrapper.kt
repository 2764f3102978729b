/*
 * Pairs an optional integer code with an optional list of Point entries; both are mutable and null
 * by default.
 */
package me.bali.home.domain.wrappers

import me.bali.home.data.network.api.dto.responses.Point

data class PointsListWrapper(
    var code: Int? = null,
    var points: List<Point>? = null
)
