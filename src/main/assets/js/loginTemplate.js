/* Injected by TemplateView after each template page has loaded: each form of the page is sent to
   the app through the JS bridge as {"function":"submit_form","formAction":<the form's action>,
   "form":[{"name","id","value"}]} instead of being posted by the web view. */
(function () {
    var forms = document.getElementsByTagName('form');
    for (var i = 0; i < forms.length; i++) {
        forms[i].onsubmit = function () {
            var fields = [];
            for (var j = 0; j < this.elements.length; j++) {
                var element = this.elements[j];
                if (element.type !== 'submit') {
                    fields.push({name: element.name, id: element.id, value: element.value});
                }
            }
            bridge.makeCall(JSON.stringify({'function': 'submit_form', formAction: this.action, form: fields}));
            return false;
        };
    }
})();
