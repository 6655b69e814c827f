/*
 * An empty class with an @Inject constructor and no dependencies.
 */
package com.example.bingwahybrid.domain.repository

import javax.inject.Inject

class UssdSessionManager @Inject constructor()
