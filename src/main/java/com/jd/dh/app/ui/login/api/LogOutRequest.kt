/*
 * Declares an empty class with no members or behavior.
 */
package com.jd.dh.app.ui.login.api

class LogOutRequest
