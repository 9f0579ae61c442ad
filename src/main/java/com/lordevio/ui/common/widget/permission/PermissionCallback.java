/*
 * Adapter that, when invoked, calls the wrapped callback with the request captured at
 * construction; the argument it receives is only checked for null and otherwise ignored.
 */
package com.lordevio.ui.common.widget.permission;

import com.lordevio.ui.base.permission.PermissionRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PermissionCallback extends Lambda<Unit> implements Function1<PermissionRequest, Unit> {
  final PermissionRequest request;
  final Function1 callback;

  PermissionCallback(Function1 function, PermissionRequest permissionRequest) {
    super(1);
    callback = function;
    request = permissionRequest;
  }

  @Override
  public final Unit invoke(PermissionRequest it) {
    Intrinsics.checkParameterIsNotNull(it, "it");
    callback.invoke(request);
    return Unit.INSTANCE;
  }
}
