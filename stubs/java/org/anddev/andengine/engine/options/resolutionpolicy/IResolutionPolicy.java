// Stand-in for AndEngine's IResolutionPolicy (GLES1 API): how the surface would be sized; nothing is rendered.
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
