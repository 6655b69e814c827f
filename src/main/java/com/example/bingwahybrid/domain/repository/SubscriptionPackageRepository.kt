/*
 * Declares nothing beyond an @Inject constructor, so Hilt builds it without arguments.
 */
package com.example.bingwahybrid.domain.repository

import javax.inject.Inject

class SubscriptionPackageRepository @Inject constructor()
