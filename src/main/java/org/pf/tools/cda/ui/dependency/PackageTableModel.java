/*
 * Builds the package-level rows of a dependency result table. The constructor stores the
 * dependency info, then fills the package array, sets the row count and sorts it. Which packages
 * are shown depends on whether the display filter is on and on the scope in the options (direct,
 * indirect or all).
 */
package org.pf.tools.cda.ui.dependency;

import org.pf.tools.cda.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.ui.table.APackageTableModel;

/**
 * Package based dependencies table results for display
 */
class PackageTableModel extends APackageTableModel {
    private DependencyInfo dependencyInfo = null;

    protected DependencyInfo getDependencyInfo() {
        return dependencyInfo;
    }

    protected void setDependencyInfo(DependencyInfo newValue) {
        dependencyInfo = newValue;
    }

    /**
     * Creates a new table model for visualization
     * of aggregated packages dependencies with matching display filter
     * if currently activated<br>
     *
     * @param dependency        - given class based dependencies to be viewed on package level
     * @param tableDisplayOptions - dependencies display options
     */
    public PackageTableModel(DependencyInfo dependency, DependencyTableDisplayOptions tableDisplayOptions) {
        super(dependency.getWorkset(), tableDisplayOptions);
        setDependencyInfo(dependency);
        // Must run after setDependencyInfo, because the package query reads the stored dependency
        // info.
        initPackages();
    }

    @Override
    protected void initPackages() {
        packages(referredPackagesFromDependencyInfo());
        // The row count is taken from the array just stored, so the table has one row per referred
        // package.
        setRowCount(packages().length);
        sort(packages());
    }

    /**
     * When the filter is on, each query gets the display filter as its argument. Direct scope is
     * checked before indirect scope, and any other scope returns all referred packages.
     */
    protected ClassPackage[] referredPackagesFromDependencyInfo() {
        if (isDisplayFilterOn()) {
            if (getDisplayOptions().isDirectReferredClassesOnlyScope()) {
                return getDependencyInfo().getDirectlyReferredPackages(getDisplayFilter());
            }
            if (getDisplayOptions().isIndirectReferredClassesOnlyScope()) {
                return getDependencyInfo().getIndirectlyReferredPackages(getDisplayFilter());
            }
            return getDependencyInfo().getAllReferredPackages(getDisplayFilter());
        } else {
            if (getDisplayOptions().isDirectReferredClassesOnlyScope()) {
                return getDependencyInfo().getDirectlyReferredPackages();
            }
            if (getDisplayOptions().isIndirectReferredClassesOnlyScope()) {
                return getDependencyInfo().getIndirectlyReferredPackages();
            }
            return getDependencyInfo().getAllReferredPackages();
        }
    }

    protected DependencyTableDisplayOptions getDisplayOptions() {
        return (DependencyTableDisplayOptions) getTableDisplayOptions();
    }
}
