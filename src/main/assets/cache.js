/* Stands in for the page scripts that the in-app browser does not run. */
