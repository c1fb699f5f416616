/*
 * A class with no members; its instances hold no data.
 */
package com.daldevio.adappterap.domain.entity.responses

class SeasonInfo
