package org.pf.tools.cda.ui.main.tree;

import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.model.util.SearchSpecification;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;

/**
 * Implements the controller for a search specification dialog. <br/>
 * The specific instances are identified by the dialog id, there are three types possible:
 * <ul>
 * <li><b>"Find class dialog"</b>, this instructs the dialog to use the
 * class search options and provide help texts for class names.</li>
 * <li><b>"Find package dialog"</b>, this instructs the dialog to use the
 * package search options and provide help texts for package names.</li>
 * <li><b>"Find container dialog"</b>, this instructs the dialog to use the
 * container search options and provide help texts for container names.</li>
 * </ul>
 * All invalidly created controller are instructed to use the "Find class dialog".
 *
 */
public class SearchSpecDialogController extends InputDialogController {

    /*
     *------------------------------------------------------------------------
     * Constants
     * ------------------------------------------------------------------------
     */
    /** id used by the controller when created for a class dialog */
    protected static final String FIND_CLASS = "FIND_CLASS_DIALOG"; //$NON-NLS-1$

    /** id used by the controller when created for a package dialog */
    protected static final String FIND_PACKAGE = "FIND_PACKAGE_DIALOG"; //$NON-NLS-1$

    /** id used by the controller when created for a Container dialog */
    protected static final String FIND_CONTAINER = "FIND_CONTAINER_DIALOG"; //$NON-NLS-1$

    /*
     * ------------------------------------------------------------------------
     * Properties
     * ------------------------------------------------------------------------
     */
    /**
     * Property searchSpec
     *
     * initialized by {@link #initInput(SearchSpecification)}
     */
    private SearchSpecification searchSpec = null;

    /**
     * Access the value for property <code>searchSpec</code>.<br/>
     * <b>Important note for sub-classes:</b><br/>
     * DO NOT OVERRIDE THIS ACCESSOR!
     *
     * @return
     *         Value of property <code>searchSpec</code>
     */
    protected SearchSpecification getSearchSpec() {

        return searchSpec;
    }

    /**
     * Set the value for property <code>searchSpec</code>
     */
    protected void setSearchSpec(SearchSpecification newValue) {

        searchSpec = newValue;
    }

    /*
     * ------------------------------------------------------------------------
     * Object construction and initialization
     * ------------------------------------------------------------------------
     */
    /**
     * Constructor for the search specification controller.
     *
     * @param id
     *        The id of this controller (i.e. of the dialog it is configured for).
     *        It must match <code>FIND_CLASS</code>, <code>FIND_PACKAGE</code> or <code>FIND_CONTAINER</code>,
     *        all other values for controller's id will be treated
     *        like <code>FIND_CLASS</code>.
     * @param data
     *        The search specification to be filled by this dialog
     */
    public SearchSpecDialogController(String id, SearchSpecification data) {
        // The id must be set first, because initInput calls getSearchType, which reads getId().
        super(id);

        // Runs during construction, so getSearchType and the isFor methods are called before any
        // subclass fields are initialised.
        initInput(data);
    }

    /**
     * @{inheritDoc}
     */
    public Object getDataModel() {

        // The data model for this controller is the input data object itself ...
        return getSearchSpec();
    }

    /**
     * Method to check if type id for this dialog instance is {@link #FIND_CONTAINER}.<br/>
     * <b>Remark:</b><br>
     * The current implementation can cope with all errors in constructing this controller with respect
     * to a valid type ID (i.e. getting a invalid id) because a {@link SearchSpecification} can be created without
     * errors even it cannot be used properly. In this case the search of classes is enabled!
     *
     * @return
     *         <code>true</code> if it is a dialog for searching containers,
     *         <code>false</code> in other cases
     */
    public boolean isForContainer() {

        // An exact, case-sensitive match; any other id makes this false.
        return (getId().equals(FIND_CONTAINER));
    }

    /**
     * Method to check if type id for this dialog instance is {@link #FIND_PACKAGE}.<br/>
     * <b>Remark:</b><br>
     * The current implementation can cope with all errors in constructing this controller with respect
     * to a valid type ID (i.e. getting a invalid id) because a {@link SearchSpecification} can be created without
     * errors even it cannot be used properly. In this case the search of classes is enabled!
     *
     * @return
     *         <code>true</code> if it is a dialog for searching packages,
     *         <code>false</code> in other cases
     */
    public boolean isForPackage() {

        return (getId().equals(FIND_PACKAGE));
    }

    /**
     * Method to check if type id for this dialog instance is {@link #FIND_CLASS}.<br/>
     * <b>Remark:</b><br>
     * The current implementation can cope with all errors in constructing this controller with respect
     * to a valid type ID (i.e. getting a invalid id) because a {@link SearchSpecification} can be created without
     * errors even it cannot be used properly. In this case the search of classes is enabled!
     *
     * @return
     *         <code>true</code> if it is a dialog for searching classes,
     *         <code>false</code> in other cases
     */
    public boolean isForClass() {

        // False for unknown ids, even though getSearchType and the view builder treat those ids
        // like class search.
        return (getId().equals(FIND_CLASS));
    }

    /**
     * Get the searchType encoded into the controller's id.
     *
     * @return
     *         A search type ID according to the id of this controller as defined
     *         in {@link SearchSpecification}. If the current id is not valid it is assumed that
     *         class specific search is required!
     */
    public int getSearchType() {
        int result;

        // Container is checked first, then package. Every other id, including unknown ones, gives
        // class search.
        if (isForContainer()) {
            result = SearchSpecification.SEARCH_CONTAINER;
        }
        else if (isForPackage()) {
            result = SearchSpecification.SEARCH_PACKAGE;
        }
        else {
            result = SearchSpecification.SEARCH_CLASS;
        }

        return result;
    }

    /**
     * Initialize the search specification to be edited. If <code>null</code> is given
     * a new instance of a search specification will be created.
     *
     * @param data
     *        The search specification to edit
     */
    protected void initInput(SearchSpecification data) {
        SearchSpecification inputData = data;

        // A given specification is used unchanged, and its type is not reconciled with this
        // controller's id. Only null produces a new one of the derived type.
        if (inputData == null) {
            inputData = new SearchSpecification(getSearchType());
        }
        setSearchSpec(inputData);
    }

    @Override
    protected EditDialogViewBuilder getViewBuilder() {
        // A new builder is created on every call.
        return new SearchSpecDialogViewBuilder(this);
    }
}
