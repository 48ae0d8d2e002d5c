/*
 * Holds the direct and indirect referred classes of an element and derives every other view from
 * them. Class queries filter the stored arrays by class name. Package and container queries map
 * the classes the filter lets through to their owners via owners(), and the indirect variants
 * subtract the owners of the direct classes. Only packages are then also filtered by their own
 * names.
 */
package org.pf.tools.cda.dependency.analyzer.model;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Stream;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.StringFilterCollection;

/**
 * The classes, packages and containers an analysed element refers to: directly, only
 * indirectly (through other classes) or all of them. The element's own classes are not among
 * them. With a display filter, classes and packages whose names it matches are left out.
 * Every call returns a new array that the caller may sort.
 */
public class DependencyInfo
{
    /**
     * The arrays are kept as passed in; every query builds its answer from them anew.
     */
    private final IAnalyzableElement analyzedElement;
    private final ClassInformation[] directClasses;
    private final ClassInformation[] indirectClasses;

    public DependencyInfo(IAnalyzableElement analyzedElement, ClassInformation[] directClasses,
        ClassInformation[] indirectClasses)
    {
        this.analyzedElement = analyzedElement;
        this.directClasses = directClasses;
        this.indirectClasses = indirectClasses;
    }

    public IAnalyzableElement getAnalyzedElement()
    {
        return analyzedElement;
    }

    public String getName()
    {
        return analyzedElement.getName();
    }

    public Workset getWorkset()
    {
        return analyzedElement.getWorkset();
    }

    /**
     * A null filter leaves nothing out; each no-argument query below works the same way.
     */
    public ClassInformation[] getDirectlyReferredClasses()
    {
        return getDirectlyReferredClasses(null);
    }

    public ClassInformation[] getDirectlyReferredClasses(StringFilterCollection filter)
    {
        return filter(directClasses, filter);
    }

    public ClassInformation[] getIndirectlyReferredClasses()
    {
        return getIndirectlyReferredClasses(null);
    }

    public ClassInformation[] getIndirectlyReferredClasses(StringFilterCollection filter)
    {
        return filter(indirectClasses, filter);
    }

    public ClassInformation[] getAllReferredClasses()
    {
        return getAllReferredClasses(null);
    }

    public ClassInformation[] getAllReferredClasses(StringFilterCollection filter)
    {
        return filter(allClasses(), filter);
    }

    public ClassPackage[] getDirectlyReferredPackages()
    {
        return getDirectlyReferredPackages(null);
    }

    public ClassPackage[] getDirectlyReferredPackages(StringFilterCollection filter)
    {
        // An empty excluded array means no owner is subtracted.
        return packages(directClasses, new ClassInformation[0], filter);
    }

    public ClassPackage[] getIndirectlyReferredPackages()
    {
        return getIndirectlyReferredPackages(null);
    }

    /**
     * The packages only reached through other classes, i.e. not among the direct ones.
     */
    public ClassPackage[] getIndirectlyReferredPackages(StringFilterCollection filter)
    {
        // Example: indirect class C in package p and direct class B also in p give no p; with B in
        // package q instead, the result is {p}. A package holding both an indirect and a direct
        // class thus counts as direct only.
        return packages(indirectClasses, directClasses, filter);
    }

    public ClassPackage[] getAllReferredPackages()
    {
        return getAllReferredPackages(null);
    }

    public ClassPackage[] getAllReferredPackages(StringFilterCollection filter)
    {
        return packages(allClasses(), new ClassInformation[0], filter);
    }

    public GenericClassContainer[] getDirectlyReferredContainers()
    {
        return getDirectlyReferredContainers(null);
    }

    public GenericClassContainer[] getDirectlyReferredContainers(StringFilterCollection filter)
    {
        return containers(directClasses, new ClassInformation[0], filter);
    }

    public GenericClassContainer[] getIndirectlyReferredContainers()
    {
        return getIndirectlyReferredContainers(null);
    }

    /**
     * The containers only reached through other classes, i.e. not among the direct ones.
     */
    public GenericClassContainer[] getIndirectlyReferredContainers(StringFilterCollection filter)
    {
        return containers(indirectClasses, directClasses, filter);
    }

    public GenericClassContainer[] getAllReferredContainers()
    {
        return getAllReferredContainers(null);
    }

    public GenericClassContainer[] getAllReferredContainers(StringFilterCollection filter)
    {
        return containers(allClasses(), new ClassInformation[0], filter);
    }

    protected ClassInformation[] allClasses()
    {
        // Direct classes come first, then indirect ones; DependencyAnalyzer removes the direct
        // classes from the indirect set, so no class appears twice when the arrays come from
        // there.
        return Stream.concat(Arrays.stream(directClasses), Arrays.stream(indirectClasses))
            .toArray(ClassInformation[]::new);
    }

    /**
     * The classes whose names the filter (if any) does not match.
     */
    protected ClassInformation[] filter(ClassInformation[] classes, StringFilterCollection filter)
    {
        // Always a new array, so sorting the answer leaves the stored arrays in their order.
        return Arrays.stream(classes)
            .filter(c -> (filter == null) || !filter.matches(c.getName()))
            .toArray(ClassInformation[]::new);
    }

    protected ClassPackage[] packages(ClassInformation[] classes, ClassInformation[] excluded,
        StringFilterCollection filter)
    {
        Set<ClassPackage> result = owners(classes, excluded, filter, ClassInformation::getClassPackage);
        if (filter != null) {
            // Packages get a second check against their own names; containers() only drops the
            // classes the filter matched and never checks container names.
            result.removeIf(p -> filter.matches(p.getName()));
        }
        return result.toArray(new ClassPackage[result.size()]);
    }

    protected GenericClassContainer[] containers(ClassInformation[] classes, ClassInformation[] excluded,
        StringFilterCollection filter)
    {
        Set<GenericClassContainer> result = owners(classes, excluded, filter, ClassInformation::getContainer);
        return result.toArray(new GenericClassContainer[result.size()]);
    }

    /**
     * The owners of the unfiltered classes without the owners of the unfiltered excluded classes.
     */
    protected <T> Set<T> owners(ClassInformation[] classes, ClassInformation[] excluded,
        StringFilterCollection filter, Function<ClassInformation, T> owner)
    {
        // Insertion order keeps the first-seen order of owners, and the set drops repeats when
        // several classes share one owner.
        Set<T> result = new LinkedHashSet<T>();

        Arrays.stream(filter(classes, filter)).map(owner).forEach(result::add);
        // The excluded classes pass the same filter, so an excluded class whose name the filter
        // matches does not take its owner away; only the owners of excluded classes that pass the
        // filter are removed.
        Arrays.stream(filter(excluded, filter)).map(owner).forEach(result::remove);
        return result;
    }
}
