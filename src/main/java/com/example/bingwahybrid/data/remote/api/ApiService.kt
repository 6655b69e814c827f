/*
 * Declares no members; its @Inject constructor lets Hilt create it without arguments.
 */
package com.example.bingwahybrid.data.remote.api

import javax.inject.Inject

class ApiService @Inject constructor()
