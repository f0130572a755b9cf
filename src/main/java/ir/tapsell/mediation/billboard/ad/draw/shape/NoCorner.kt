package ir.tapsell.mediation.billboard.ad.draw.shape

/** A circle (an oval in a non-square view): the "Circle" shape, which has no corners. */
object NoCorner : Shape
