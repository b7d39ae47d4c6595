package com.gardatia.appmaster.presentation.presenter;

/**
 * 占位符
 */
class PresenterMarker {
}
