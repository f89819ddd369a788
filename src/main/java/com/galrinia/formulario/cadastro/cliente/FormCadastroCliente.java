/*
 * Runs a dialog for registering clients, with two cards on one CardLayout: a searchable table of
 * clients and an edit form. Searches run in a SwingWorker stored in swingTrabalho, which the
 * name/document, group and XML-import listings share, so starting one first cancels any that is
 * still running. Results fill the ObjectTableModel, and a double click or Enter on a row copies
 * that client into the form through setarCliente. Saving reads the form back into
 * clienteSelecionado with getCliente, checks it with ValidadorCliente, can refuse a repeated
 * CPF/CNPJ, and stores it through ClienteRepository. The form can also be filled from
 * ConsultaCadastroContribuinteSefaz or RetornoCNPJ2Objeto, a city comes back from
 * FormPesquisaCidade through the PesquisaCidade callback, and getInstancia hands out one shared
 * instance that is dropped when the dialog closes.
 */
package com.galrinia.formulario.cadastro.cliente;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaCidade;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.cliente.BuscarClientePeloCnpj;
import com.galrinia.helpers.nfe.ConsultaCadastroContribuinteSefaz;
import com.galrinia.integracao.cnpj.helper.RetornoCNPJ2Objeto;
import com.galrinia.interfaces.PesquisaCidade;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteGrupo;
import com.galrinia.modelo.ProdutoTabelaDePreco;
import com.galrinia.repositorio.ClienteGrupoRepository;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.filtro.ClienteGrupoFiltro;
import com.galrinia.util.BuscarTabelaDePreco;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.FormatterUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.documentos.DocumentoGenerator;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.galrinia.validador.ValidadorCliente;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import com.towel.time.DateUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CancellationException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements PesquisaCidade so that FormPesquisaCidade can pass the chosen city back through
 * informarCidade once btBuscarCidadeActionPerformed has registered this dialog with it.
 */
public class FormCadastroCliente extends javax.swing.JDialog implements PesquisaCidade {

    private static final Logger log = LoggerFactory.getLogger(FormCadastroCliente.class);

    /**
     * Define se o cadastro do cliente está sendo chamado para fazer uma venda no PDV;
     */
    private boolean cadastroPdv;

    /**
     * Worker of the table listing currently running. setarClientes, listarPorCategoria and
     * listarProdutosImportadosXML each cancel it with interruption while it is not done, then
     * store their own worker here, so a new search replaces the one before it.
     */
    private SwingWorker swingTrabalho;
    /**
     * Holds the last child dialog opened from here, either the city search or the sales
     * configuration, and is what gets passed to ChamarDialog.chamar.
     */
    private javax.swing.JDialog janela;
    /**
     * Shared instance built lazily by getInstancia. fechar and the window-closing listener set it
     * back to null, so the next getInstancia builds a new dialog with cadastroPdv false and a
     * freshly cleared form.
     */
    private static FormCadastroCliente formCliente;
    /**
     * City that getCliente stores on the client. limparCampos sets it to the company city,
     * setarCliente and both lookups replace it when the client has a city, and informarCidade
     * replaces it when the city search returns.
     */
    public Cidade cidadeSelecionada;
    /**
     * Client being edited. Null means no record is loaded, and getCliente then creates a new
     * Cliente. limparCampos resets it to null, and setarCliente replaces it with the client being
     * shown.
     */
    private Cliente clienteSelecionado;
    /**
     * Repository used by processarGravacaoNoBanco and deletar. listar, listarPorGrupos and
     * importadosXML replace it with a new instance on every call, and poopulaTipoPessoa creates it
     * only while it is null, so it is set once the constructor has run limparCampos.
     */
    private ClienteRepository repository;
    private AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    /**
     * Each entry maps a Cliente property to a column header as property:Header, in column order.
     * The constructor sets the widths of columns 0 to 6 by index in this same order, so adding or
     * moving an entry here also means changing those widths.
     */
    public ObjectTableModel<Cliente> tableModel = new ObjectTableModel<>(resolver,
            "id:Código,"
                    + "cpfCnpj:Cpf/Cnpj,"
                    + "nomeFantasia:Nome Fantasia,"
                    + "razaoSocial:Razão Social,"
                    + "celular:Celular,"
                    + "telefone:Telefone,"
                    + "valorLimiteCredito:Limite");

    /**
     * Appends every non-null person type the repository returns to cbTipoPessoa. It adds to what
     * is already in the combo, so it relies on limparCampos having emptied the combo just before,
     * which keeps each clear from duplicating the list.
     */
    private void poopulaTipoPessoa() {
        if (repository == null)
            repository = new ClienteRepository();

        repository.retornaTipoPessoas()
                .stream()
                .filter(tipoPessoa -> tipoPessoa != null)
                .forEach(tipoPessoa -> {
                    cbTipoPessoa.addItem(tipoPessoa);
                });

    }

    /**
     * Runs the text search in the background. It cancels a listing that is still running, shows
     * the FormRotina progress window and the table card, and loads listar(filtro) into the table
     * model. A CancellationException is only logged, while any other error closes the progress
     * window and shows its message. done() re-enables the filter field and closes the progress
     * window once the worker ends, fails or is cancelled.
     */
    private void setarClientes(String filtro) {
        if (swingTrabalho != null && !swingTrabalho.isDone()) {
            swingTrabalho.cancel(true);
        }
        FormRotina rotina = FormRotina.getInstancia();
        swingTrabalho = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    // Disabling the filter keeps Enter from starting a second search while this
                    // one runs; done() is what enables it again.
                    txtFiltroCliente.setEnabled(false);
                    rotina.setVisible(true);
                    // The table card is shown as soon as a search starts, so a search started
                    // while the form is on screen returns to the list.
                    showCard("cardTabela");
                    tableModel.setData(listar(filtro));
                } catch (CancellationException ex) {
                    log.info("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    rotina.fechar();
                    log.error("Erro ao buscar clientes", e);
                    // Reached only by errors thrown outside listar, because listar catches and
                    // logs its own query errors and returns an empty list instead.
                    NotifyManager.aviso(getInstancia(), e.getMessage());
                }
                return null;
            }

            @Override
            protected void done() {
                txtFiltroCliente.setEnabled(true);
                rotina.fechar();
            }
        };
        swingTrabalho.execute();
    }

    /**
     * Searches clients by nome fantasia, CPF/CNPJ or id through a new ClienteRepository, which
     * also replaces the repository field that saving and removing use afterwards. A failed query
     * is logged and returns an empty list, so callers get no rows instead of an exception.
     */
    public List<Cliente> listar(String filtro) {
        repository = new ClienteRepository();
        List<Cliente> list = new ArrayList<>();
        try {
            list = repository.byNomeFantasiaCpfCnpjOrId(filtro);
        } catch (Exception e) {
            log.error("Erro ao buscar clientes", e);
        }
        return list;

    }

    /**
     * Lists the clients of the group chosen in txtFiltroGrupo. Like listar, it swaps in a new
     * repository and returns an empty list on error. The cast relies on the combo holding only
     * ClienteGrupo items, which the constructor fills from ClienteGrupoRepository.
     */
    public List<Cliente> listarPorGrupos() {
        repository = new ClienteRepository();
        List<Cliente> list = new ArrayList<>();
        try {
            list = repository.findAllByGrupo((ClienteGrupo) txtFiltroGrupo.getSelectedItem(), 500);
        } catch (Exception e) {
            log.error("Erro ao buscar clientes", e);
        }
        return list;
    }

    /**
     * Lists the clients flagged as imported from XML, with the same new-repository and
     * empty-list-on-error handling as listar.
     */
    private List<Cliente> importadosXML() {
        repository = new ClienteRepository();
        List<Cliente> list = new ArrayList<>();
        try {
            list = repository.findAllisImportadoXML();
        } catch (Exception e) {
            log.error("Erro ao buscar clientes", e);
        }
        return list;
    }

    /**
     * Removes hyphens, parentheses, slashes and spaces but keeps dots. For example, "(11)
     * 4567-8901" becomes "1145678901", and "12.345/6789-01" becomes "12.345678901".
     */
    private String formatarCampo(String valor) {
        return valor.replace("-", "")
                .replace(")", "")
                .replace("(", "")
                .replace("/", "")
                .replace(" ", "").trim();
    }

    /**
     * Loads a client into the form and switches to the data card. It calls limparCampos first,
     * which sets clienteSelecionado to null and resets the combos and checkboxes, and only then
     * stores the client. Swapping those two steps would leave no client selected after loading.
     */
    private void setarCliente(Cliente cliente) {
        limparCampos();
        clienteSelecionado = cliente;
        txtBairro.setText(cliente.getEnderecoBairro());
        // Celular, CEP, CPF/CNPJ, number and telefone are shown with the formatarCampo characters
        // removed.
        txtCelular.setText(formatarCampo(cliente.getCelular()));
        // The CEP is formatted by FormatterUtil and then passed through formatarCampo, so the
        // field gets the formatted value without hyphens or spaces.
        txtCep.setText(formatarCampo(FormatterUtil.formatarCEP(cliente.getEnderecoCep())));
        txtCodigo.setText(cliente.getId() != null ? String.valueOf(cliente.getId()) : "");
        txtCpfCnpj.setText(formatarCampo(cliente.getCpfCnpj()));
        txtEmail.setText(cliente.getEmail());
        // The limit is shown with two decimals, rounded away from zero. For example, 150.001 shows
        // as 150.01 and 80 shows as 80.00.
        txtLimiteCredito.setText(String.valueOf(cliente.getValorLimiteCredito().setScale(2, BigDecimal.ROUND_UP)));
        txtNomeFantasia.setText(cliente.getNomeFantasia());
        txtNumero.setText(formatarCampo(String.valueOf(cliente.getEnderecoNumero())));
        txtRazaoSocial.setText(cliente.getRazaoSocial());
        txtRgIe.setText(cliente.getRgIe());
        txtRua.setText(cliente.getEnderecoRua());
        txtTelefone.setText(formatarCampo(cliente.getTelefone()));

        // The city name and cidadeSelecionada change only when the client has a Cidade. Otherwise
        // the company city and the name or blank that limparCampos set remain.
        Optional cidadeCliente = Optional.ofNullable(cliente.getCidade());

        if (cidadeCliente.isPresent()) {
            // The name shown comes from the client's enderecoCidade text, while the city that gets
            // saved is the Cidade object. consultarCadastro and informarCidade show the Cidade's
            // own name instead.
            txtNomeCidade.setText(cliente.getEnderecoCidade());
            cidadeSelecionada = cliente.getCidade();
        }

        // cbTipoPessoa was refilled by limparCampos a few lines above, so this selects among the
        // reloaded types. A non-editable JComboBox ignores an item it does not contain.
        cbTipoPessoa.setSelectedItem(cliente.getTipoPessoa());
        cbIsento.setSelected(cliente.getIsento());
        txtClienteAtivo.setSelected(cliente.getAtivo());
        // A client without a registration date gets today's date on the object itself, so the
        // label below always has a date to format.
        if (cliente.getDataCadastro() == null) {
            cliente.setDataCadastro(new Date());
        }
        txtCadastrado.setText("Cadastrado : " + DateUtils.format(cliente.getDataCadastro(), "dd/MM/yyyy"));
        txtDataNascimento.setDate(cliente.getDataNascimento());
        txtContribuinteICMS.setSelected(cliente.getContribuinteIcms());
        txtConsumidorFinal.setSelected(cliente.getConsumidorFinal());
        // Group and price table are selected only when the client has them. Otherwise the first
        // entries that limparCampos selected remain.
        Optional.ofNullable(cliente.getGrupo()).ifPresent(cbGrupo::setSelectedItem);
        Optional.ofNullable(cliente.getTabelaDePreco()).ifPresent(cbTabelaDePreco::setSelectedItem);
        showCard("cardDados");
    }

    /**
     * Builds the client from the form through getCliente, which also fills clienteSelecionado, and
     * checks it with ValidadorCliente. On failure the validator shows its own errors and false is
     * returned. Because of getCliente, clienteSelecionado is not null after this call, which the
     * id comparison in confirmacao depends on.
     */
    private boolean validaCampos() {
        Cliente cliente = getCliente();
        ValidadorCliente validadorCliente = new ValidadorCliente();
        if (validadorCliente.validar(cliente))
            return Boolean.TRUE;
        else
            validadorCliente.exibirErros();

        return Boolean.FALSE;
    }

    /**
     * Copies the form fields into clienteSelecionado, creating it when null, and returns that same
     * object. The object is changed in place, so a save that fails later still leaves these values
     * on it. Text fields are trimmed, and all of them except the phones, CPF/CNPJ, CEP and number
     * are upper-cased; the phones and CPF/CNPJ are upper-cased too but are trimmed digits in
     * practice.
     */
    private Cliente getCliente() {
        if (clienteSelecionado == null)
            clienteSelecionado = new Cliente();

        // A non-blank code means an existing record, and the id is parsed from the read-only code
        // field that setarCliente fills. A blank code means a new record, which gets today's
        // registration date instead.
        if (txtCodigo.getText().trim().length() > 0)
            clienteSelecionado.setId(Long.parseLong(txtCodigo.getText().trim()));
        else clienteSelecionado.setDataCadastro(new Date());

        clienteSelecionado.setCelular(txtCelular.getText().trim().toUpperCase());
        clienteSelecionado.setTelefone(txtTelefone.getText().trim().toUpperCase());
        clienteSelecionado.setCpfCnpj(txtCpfCnpj.getText().trim().toUpperCase());
        clienteSelecionado.setEmail(txtEmail.getText().trim().toUpperCase());
        // The upper-cased e-mail is cut when it is longer than 60 characters, keeping its first
        // 59. A 61-character address is therefore saved with 59 characters.
        if (clienteSelecionado.getEmail().length() > 60) {
            clienteSelecionado.setEmail(clienteSelecionado.getEmail().substring(0, 59));
        }
        clienteSelecionado.setNomeFantasia(txtNomeFantasia.getText().trim().toUpperCase());
        clienteSelecionado.setRazaoSocial(txtRazaoSocial.getText().trim().toUpperCase());
        clienteSelecionado.setRgIe(txtRgIe.getText().trim().toUpperCase());
        // The limit accepts a comma as the decimal mark, so "150,50" becomes 150.50. A blank
        // field, or text with both thousand and decimal marks such as "1.234,56" (which turns into
        // "1.234.56"), fails to parse and is saved as zero.
        try {
            clienteSelecionado.setValorLimiteCredito(new BigDecimal(txtLimiteCredito.getText().trim().replace(",", ".")));
        } catch (NumberFormatException e) {
            clienteSelecionado.setValorLimiteCredito(BigDecimal.ZERO);
        }
        clienteSelecionado.setEnderecoBairro(txtBairro.getText().trim().toUpperCase());
        // The CEP loses only its hyphen, so "12345-678" is saved as "12345678".
        clienteSelecionado.setEnderecoCep(txtCep.getText().trim().replace("-", ""));
        clienteSelecionado.setEnderecoCidade(txtNomeCidade.getText().trim().toUpperCase());
        clienteSelecionado.setEnderecoNumero(txtNumero.getText().trim());
        clienteSelecionado.setEnderecoRua(txtRua.getText().trim().toUpperCase());
        // The saved city is cidadeSelecionada, not the city name typed in the field. The name is
        // kept only as enderecoCidade text.
        clienteSelecionado.setCidade(cidadeSelecionada);
        clienteSelecionado.setContribuinteIcms(txtContribuinteICMS.isSelected());
        // The raw combo is cast to ETipoPessoa. The combo holds only the values poopulaTipoPessoa
        // added, and the value is null when nothing is selected.
        clienteSelecionado.setTipoPessoa((ETipoPessoa) cbTipoPessoa.getSelectedItem());
        clienteSelecionado.setIsento(cbIsento.isSelected());
        clienteSelecionado.setAtivo(txtClienteAtivo.isSelected());
        clienteSelecionado.setConsumidorFinal(txtConsumidorFinal.isSelected());
        clienteSelecionado.setDataNascimento(txtDataNascimento.getDate());
        // getSelectedObject of the UJComboBox gives the object behind the chosen entry. The casts
        // rely on both combos holding only groups and price tables besides their empty first
        // entry.
        clienteSelecionado.setGrupo((ClienteGrupo) cbGrupo.getSelectedObject());
        clienteSelecionado.setTabelaDePreco((ProdutoTabelaDePreco) cbTabelaDePreco.getSelectedObject());

        return clienteSelecionado;
    }

    /**
     * Resets the form for a new client. It empties the text fields and the date, sets
     * clienteSelecionado to null, selects the first group and price table, reloads the person
     * types and puts the company city in cidadeSelecionada. The city name and company CEP are
     * shown only when the configuration asks for them to be filled in; otherwise both fields stay
     * blank, although cidadeSelecionada still holds the company city.
     */
    private void limparCampos() {
        // The combo is emptied here and refilled by poopulaTipoPessoa at the end of this method.
        // Adding the first item to an empty default combo model selects it, so the first person
        // type ends up selected.
        cbTipoPessoa.removeAllItems();
        txtFiltroCliente.setText(null);
        txtFiltroCpfCnpj.setText(null);
        txtBairro.setText(null);
        txtCelular.setText(null);
        txtCep.setText(null);
        txtNomeCidade.setText(null);
        txtCodigo.setText(null);
        txtCpfCnpj.setText(null);
        txtEmail.setText(null);
        txtLimiteCredito.setText(null);
        txtNomeFantasia.setText(null);
        txtNumero.setText(null);
        txtRazaoSocial.setText(null);
        txtRgIe.setText(null);
        txtRua.setText(null);
        txtTelefone.setText(null);
        txtNomeCidade.setText(null);
        txtRazaoSocial.grabFocus();
        // Ativo is set to false here and to true further down, so the final state is checked.
        // Consumidor final also ends checked, and Contribuinte ICMS unchecked.
        txtClienteAtivo.setSelected(Boolean.FALSE);
        txtCadastrado.setText(null);
        txtDataNascimento.setDate((LocalDate) null);
        clienteSelecionado = null;
        txtContribuinteICMS.setSelected(Boolean.FALSE);
        txtClienteAtivo.setSelected(Boolean.TRUE);
        txtConsumidorFinal.setSelected(Boolean.TRUE);
        // Index 0 of cbGrupo is the "Sem grupo" entry that the constructor adds before anything
        // else.
        cbGrupo.setSelectedIndex(0);
        cbTabelaDePreco.setSelectedIndex(0);
        // Needs FormPrincipal.EMPRESA and its city to be loaded, because the constructor calls
        // this method while the dialog is being built.
        cidadeSelecionada = FormPrincipal.EMPRESA.getCidade();
        txtNomeCidade.setText(cidadeSelecionada.getNome());

        // These two lines override the name set just above. With the flag on, the company city
        // name and company CEP are shown; with it off, both fields are blanked.
        txtNomeCidade.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getCadastroClienteSetarCepCidadePadrao() ? cidadeSelecionada.getNome() : "");
        txtCep.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getCadastroClienteSetarCepCidadePadrao() ? FormPrincipal.EMPRESA.getCep() : "");

        poopulaTipoPessoa();

    }

    /**
     * Loads the selected row into the form. The view row index is passed straight to the model,
     * and the two match because the shown code installs no sorter or filter on the table.
     */
    private void pegaClienteSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        Cliente cliente = tableModel.getValue(vwSelected);
        setarCliente(cliente);
    }

    /**
     * Returns true when the selection is empty. Callers write !isRegistroSelecionado() to mean
     * that a row is selected.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Both branches call processarGravacaoNoBanco. The code field matters only inside getCliente,
     * which sets the id when the field is filled.
     */
    private void cadastrar() {
        if (txtCodigo.getText().trim().length() > 0)
            processarGravacaoNoBanco();
        else processarGravacaoNoBanco();
    }

    /**
     * Saves the form contents through the repository. On any error, the message is shown and
     * logged, the error is passed on to the caller and the form is kept as it is, so the user can
     * correct it and retry.
     */
    private void processarGravacaoNoBanco() {
        try {
            Cliente c = new Cliente();
            // getCliente returns clienteSelecionado filled from the form, so the object saved is
            // the one being edited, not the Cliente created on the line above.
            c = getCliente();
            repository.salvar(c);
            NotifyManager.sucesso(getInstancia(), "Cliente cadastrado com sucesso..");
            listar(txtFiltroCliente.getText().trim());
            limparCampos();

        } catch (Exception ex) {
            NotifyManager.aviso(getInstancia(), ex.getMessage());
            log.error("Erro ao cadastrar cliente", ex);
            // The wrapped exception reaches the catch in confirmacao, which logs it and skips the
            // close or clear steps that follow cadastrar.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Removes the selected client after btExcluirActionPerformed has asked for confirmation, then
     * clears the form and reloads the table with the current filter. Without a selected row it
     * only shows a warning. Removal errors are shown and logged, and the table and form are left
     * as they were.
     */
    private void deletar() {
        if (!isRegistroSelecionado()) {
            try {
                int vwSelected = tbRegistros.getSelectedRow();
                Cliente cliente = tableModel.getValue(vwSelected);
                repository.remover(cliente);
                NotifyManager.sucesso(getInstancia(), "Cliente excluido com sucesso...");
                limparCampos();
                // The reload goes through setarClientes, so it also cancels any listing still
                // running and switches to the table card.
                setarClientes(txtFiltroCliente.getText().trim());
            } catch (Exception ex) {
                NotifyManager.aviso(getInstancia(), ex.getMessage());
                log.error("Erro ao excluir cliente", ex);
            }
        } else {
            NotifyManager.aviso(getInstancia(), "Nenhum registro selecionado!");
        }
    }

    /**
     * Save flow shared by the Salvar button and Enter in the CEP field. It validates, copies nome
     * fantasia into the search filter, saves, and then either closes the dialog in PDV mode or
     * clears the form and shows the table. The search is re-run with that name only when the
     * configuration asks for the list to be shown. When the configuration allows the same document
     * on more than one client, the duplicate lookup is skipped.
     */
    private void confirmacao() {
        if (validaCampos()) {
            try {
                String nome = txtNomeFantasia.getText();
                txtFiltroCliente.setText(nome);
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getCadastroClientePermitirCadastroMesmoDocumento()) {
                    // If cadastrar throws, the close or clear steps after it are skipped and the
                    // catch at the end of this method receives the error, so the form stays filled
                    // for another attempt.
                    cadastrar();
                    if (cadastroPdv)
                        fechar();
                    else {
                        limparCampos();
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getCadastroClienteExibirLista()) {
                            setarClientes(nome.trim());
                        } else {
                            showCard("cardTabela");
                        }
                    }
                } else {
                    // Any other client with this CPF/CNPJ blocks the save and shows a warning
                    // instead; the client being edited finds itself.
                    BuscarClientePeloCnpj buscador = new BuscarClientePeloCnpj();
                    Optional<Cliente> cliente = buscador.buscar(txtCpfCnpj.getText().trim());
                    // validaCampos already ran getCliente, so clienteSelecionado is not null here.
                    // A new client has a null id, so any client found with the same document fails
                    // the comparison and the save is refused. For example, while editing client 7,
                    // finding client 7 saves and finding client 9 shows a warning.
                    if (!cliente.isPresent() || cliente.get().getId().equals(clienteSelecionado.getId())) {
                        if (cadastroPdv) {
                            cadastrar();
                            fechar();
                        } else {
                            cadastrar();
                            limparCampos();
                            if (FormPrincipal.EMPRESA_CONFIGURACAO.getCadastroClienteExibirLista()) {
                                setarClientes(nome.trim());
                            } else {
                                showCard("cardTabela");
                            }
                        }
                    } else {
                        NotifyManager.aviso(getInstancia(), "Cliente com o CPF/CNPJ " + txtCpfCnpj.getText().trim() + " já encontra-se cadastrado");
                    }
                }

            } catch (Exception e) {
                // Errors from the duplicate lookup or from the save are only logged here. A
                // failure inside processarGravacaoNoBanco has already shown its own warning before
                // reaching this point.
                log.error("Erro ao cadastrar cliente", e);
            }
        } else {
            // Reached after ValidadorCliente has already shown its own list of errors.
            NotifyManager.aviso(getInstancia(), "Não foi possível cadastrar clientes");
        }
    }

    /**
     * Looks up the typed CPF/CNPJ through ConsultaCadastroContribuinteSefaz in a background worker
     * and copies the returned data into the form fields. It leaves clienteSelecionado and the code
     * field alone, so a save afterwards still updates the client loaded before, if there is one. A
     * null result leaves the form unchanged, and errors are shown and logged. The worker has its
     * own copy of formatarCampo, which removes the same characters.
     */
    private void consultarCadastro() {
        if (StringUtils.isNotBlank(txtCpfCnpj.getText().trim())) {
            SwingWorker worker = new SwingWorker<Void, Void>() {
                FormRotina rotina = FormRotina.getInstancia();

                private String formatarCampo(String valor) {
                    return valor.replace("-", "")
                            .replace(")", "")
                            .replace("(", "")
                            .replace("/", "")
                            .replace(" ", "").trim();
                }

                @Override
                protected Void doInBackground() {
                    try {
                        rotina.setarFrase("Consultando cadastro...");
                        // More than 11 characters is treated as a company. A 14-digit CNPJ is
                        // queried as JURIDICA, and an 11-digit CPF as FISICA.
                        Cliente cliente = ConsultaCadastroContribuinteSefaz.consultarRetornoCliente(txtCpfCnpj.getText().trim(),
                                txtCpfCnpj.getText().trim().length() > 11 ? ETipoPessoa.JURIDICA : ETipoPessoa.FISICA);

                        if (cliente != null) {
                            cbTipoPessoa.setSelectedItem(cliente.getTipoPessoa());
                            txtBairro.setText(cliente.getEnderecoBairro());
                            txtCep.setText(formatarCampo(String.valueOf(cliente.getEnderecoCep())));
                            txtNomeCidade.setText(cliente.getEnderecoCidade());
                            txtCpfCnpj.setText(formatarCampo(cliente.getCpfCnpj()));
                            // Nome fantasia falls back to the razão social when the lookup returns
                            // none.
                            txtNomeFantasia.setText(cliente.getNomeFantasia() != null ? cliente.getNomeFantasia() : cliente.getRazaoSocial());
                            txtRazaoSocial.setText(cliente.getRazaoSocial());
                            txtNumero.setText(formatarCampo(String.valueOf(cliente.getEnderecoNumero())));
                            txtTelefone.setText(formatarCampo(String.valueOf(cliente.getTelefone())));
                            txtCelular.setText(formatarCampo(String.valueOf(cliente.getCelular())));
                            txtRazaoSocial.setText(cliente.getRazaoSocial());
                            txtRgIe.setText(cliente.getRgIe());
                            txtRua.setText(cliente.getEnderecoRua());
                            // The limit is reset to 0,00 and Consumidor final is checked, whatever
                            // the form held before.
                            txtLimiteCredito.setText("0,00");
                            txtDataNascimento.setDate(cliente.getDataNascimento());
                            txtConsumidorFinal.setSelected(true);
                            // As in setarCliente, the city is replaced only when the lookup
                            // returns one, but here the name shown comes from the Cidade itself.
                            Optional cidadeCliente = Optional.ofNullable(cliente.getCidade());
                            if (cidadeCliente.isPresent()) {
                                txtNomeCidade.setText(cliente.getCidade().getNome());
                                cidadeSelecionada = cliente.getCidade();
                            }
                        }
                        // The progress window is closed here and again in done(), which Swing runs
                        // on the event thread after doInBackground returns.
                        rotina.fechar();
                    } catch (Exception e) {
                        NotifyManager.aviso(e.getMessage());
                        log.error("Erro ao consultar cadastro", e);
                    }
                    return null;
                }

                @Override
                protected void done() {
                    rotina.fechar();
                }
            };
            worker.execute();
        } else {
            NotifyManager.aviso(getInstancia(), "Informe o CNPJ/CPF");
        }
    }

    /**
     * Returns true when no row is selected, the same test as isRegistroSelecionado. It shares its
     * name with the clienteSelecionado field, which Java allows because methods and fields are
     * looked up separately.
     */
    private boolean clienteSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Moves focus for the Enter chains. For text fields it also selects the whole content so that
     * typing replaces it; other components, such as the date picker, only receive focus.
     */
    private void focoNoCampo(JComponent campo) {
        campo.grabFocus();
        // Seleciona o conteúdo do campo se for um JTextField
        if (campo instanceof JTextField) {
            JTextField campoSelecionar = (JTextField) campo;
            campoSelecionar.selectAll();
            campoSelecionar.setSelectionStart(0);
        }
    }

    /**
     * The first call builds the dialog, and later calls return the same one until fechar or the
     * closing listener clears formCliente. The instance is also passed as the parent window to
     * NotifyManager.
     */
    public static FormCadastroCliente getInstancia() {
        if (formCliente == null) {
            formCliente = new FormCadastroCliente();
        }
        return formCliente;
    }

    /**
     * Callback from FormPesquisaCidade after btBuscarCidadeActionPerformed has handed it this
     * dialog through informarTela. It stores the chosen city for getCliente and shows its name.
     */
    @Override
    public void informarCidade(Cidade cidade) {
        this.cidadeSelecionada = cidade;
        txtNomeCidade.setText(cidade.getNome());
    }

    /**
     * Closes the dialog and drops the shared instance so that the next getInstancia starts clean;
     * the window-closing listener repeats these same steps. Focus then goes back to the main form.
     */
    private void fechar() {
        formCliente = null;
        dispose();
        FormPrincipal.getInstancia().requestFocus();
    }

    /**
     * Opens the sales configuration of the selected client in FormClienteConfigVendas.
     * getSelectedRow returns -1 when no row is selected, and that case only shows a warning.
     */
    private void chamarTelaConfigVenda() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            janela = FormClienteConfigVendas.getInstancia();
            Cliente registro = tableModel.getValue(vwSelected);
            FormClienteConfigVendas.getInstancia().informar(registro);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso("Selecione um registro!");
        }

    }

    /**
     * After the user confirms, fills the form in the background from RetornoCNPJ2Objeto. The
     * loaded client, or a new Cliente when none is loaded, is passed with the typed document,
     * without trimming, and then shown through setarCliente, which also makes it
     * clienteSelecionado. Unlike consultarCadastro, this rewrites every form field from the
     * object, including the limit, group and price table.
     */
    private void consultarCNPJ() {
        if (MensagemUtil.confirmacao("Consultar CNPJ ?")) {
            SwingWorker worker = new SwingWorker<Void, Void>() {
                FormRotina rotina = FormRotina.getInstancia();

                @Override
                protected Void doInBackground() {
                    try {
                        rotina.setarFrase("Consultando cadastro...");
                        Cliente clienteBusca;
                        if (clienteSelecionado != null) {
                            clienteBusca = clienteSelecionado;
                        } else {
                            clienteBusca = new Cliente();
                        }

                        RetornoCNPJ2Objeto.consultar(txtCpfCnpj.getText(), clienteBusca);
                        if (clienteBusca != null) {
                            setarCliente(clienteBusca);
                        }
                        rotina.fechar();
                    } catch (Exception e) {
                        rotina.fechar();
                        NotifyManager.aviso(e.getMessage());
                    }
                    return null;
                }

                @Override
                protected void done() {
                    rotina.fechar();
                }
            };
            worker.execute();
        }
    }

    /**
     * Switches the center CardLayout to a card by name. The names must match "cardTabela" and
     * "cardDados" as added in initComponents. The data card hides the menu bar and puts focus on
     * razão social with its text selected; any other card shows the menu bar again.
     */
    private void showCard(String card) {
        CardLayout cl = (CardLayout) centro.getLayout();
        cl.show(centro, card);
        if ("cardDados".equals(card)) {
            txtRazaoSocial.grabFocus();
            txtRazaoSocial.selectAll();
            if (barraMenu.isVisible()) {
                barraMenu.setVisible(false);
            }
        } else {
            if (!barraMenu.isVisible()) {
                barraMenu.setVisible(true);
            }
        }
    }

    /**
     * Lists the chosen group in the background, cancelling and replacing swingTrabalho the same
     * way setarClientes does. After loading, it selects the first row and focuses the table, or
     * focuses the text filter when the result is empty. Errors are recorded through ErroERPUtil
     * and shown, and the search button stays disabled until done().
     */
    private void listarPorCategoria() {
        if (swingTrabalho != null && !swingTrabalho.isDone()) {
            swingTrabalho.cancel(true);
        }
        FormRotina rotina = FormRotina.getInstancia();
        swingTrabalho = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    btBuscarItemPorCategoria.setEnabled(false);
                    rotina.setVisible(true);
                    tableModel.setData(listarPorGrupos());
                    // Clearing the selection before selecting row 0 makes the first row of the new
                    // result the only one selected.
                    tbRegistros.getSelectionModel().clearSelection();
                    tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
                    if (tableModel.getData().isEmpty()) {
                        txtFiltroCliente.grabFocus();
                        txtFiltroCliente.selectAll();
                    } else {
                        tbRegistros.requestFocus();
                    }
                } catch (CancellationException ex) {
                    System.out.println("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    rotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(getInstancia(), e.getMessage());
                }
                return null;
            }

            @Override
            protected void done() {
                btBuscarItemPorCategoria.setEnabled(true);
                rotina.fechar();
            }
        };
        swingTrabalho.execute();
    }

    /**
     * Opens on the data card with the back-to-list button hidden. Unlike cadastrarClientePdv, it
     * leaves cadastroPdv false and the cancel button visible, so saving clears the form and
     * returns to the table instead of closing.
     */
    public  void cadastroDePdv(){
        showCard("cardDados");
        btVoltarPesquisa.setVisible(false);
    }

    /**
     * Same background listing as listarPorCategoria, but for clients imported from XML. It
     * disables the menu item instead of the group button while it runs.
     */
    private void listarProdutosImportadosXML() {
        if (swingTrabalho != null && !swingTrabalho.isDone()) {
            swingTrabalho.cancel(true);
        }
        FormRotina rotina = FormRotina.getInstancia();
        swingTrabalho = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    menuItemBuscarProdutosImportadosXML.setEnabled(false);
                    rotina.setVisible(true);

                    tableModel.setData(importadosXML());
                    tbRegistros.getSelectionModel().clearSelection();
                    tbRegistros.getSelectionModel().setSelectionInterval(0, 0);

                    if (tableModel.getData().isEmpty()) {
                        txtFiltroCliente.grabFocus();
                        txtFiltroCliente.selectAll();
                    } else {
                        tbRegistros.requestFocus();
                    }

                } catch (CancellationException ex) {
                    System.out.println("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    rotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(getInstancia(), e.getMessage());
                }
                return null;
            }

            @Override
            protected void done() {
                menuItemBuscarProdutosImportadosXML.setEnabled(true);
                rotina.fechar();
            }
        };
        swingTrabalho.execute();
    }

    /**
     * Prepares the dialog for registering a client during a sale. Only the data card is shown,
     * without the cancel or back buttons, and cadastroPdv is set so that a successful save closes
     * the dialog. Focus starts on CPF/CNPJ with its text selected. The flag lasts as long as this
     * instance, which fechar discards.
     */
    public void cadastrarClientePdv() {
        showCard("cardDados");
        btCancelar.setVisible(false);
        btVoltarPesquisa.setVisible(false);
        cadastroPdv = true;
        txtCpfCnpj.grabFocus();
        txtCpfCnpj.selectAll();
    }

    /**
     * Builds the components and then sets input handling, the table model and its look, Escape and
     * window-close handling. It fills the group and price-table combos before limparCampos, which
     * selects their first entries. When the configuration asks for the list to be shown, a first
     * search runs with the filter text that limparCampos has just emptied.
     */
    public FormCadastroCliente() {
        initComponents();
        // The colour has zero alpha. Java accepts a translucent background on a dialog only once
        // it is undecorated, which initComponents has already set, so this line must come after
        // it.
        setBackground(new Color(0, 0, 0, 0));
        // The menu bar goes into the south area of the top panel instead of being set as the
        // dialog's JMenuBar, and showCard toggles its visibility there.
        panelTopo.add(barraMenu, BorderLayout.SOUTH);
        txtCep.somenteCEP();
        txtRgIe.somenteNumeros();
        txtCpfCnpj.somenteNumeros();
        txtNumero.somenteNumeros();
        txtTelefone.somenteNumeros();
        txtCelular.somenteNumeros();
        txtLimiteCredito.somenteNumerosDecimais();
        txtDataNascimento.getSettings().setFontValidDate(new Font("Segoe UI Semibold", 0, 18));
        // The date picker's settings are set here, after initComponents has created it.
        txtDataNascimento.getSettings().setAllowEmptyDates(false);
        // The ObjectTableModel is installed before the widths below because the column model gets
        // these seven columns only once the model is set.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(80);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(110);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(110);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(110);
        tbRegistros.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // With auto-resize off, the widths above are kept as set and the scroll pane scrolls
        // sideways when they exceed its width.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);

        StripedCellRenderer renderer = new StripedCellRenderer(16);
        // The striped renderer is set both as the default for Object and on each current column,
        // so every cell uses it whatever the value's class.
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        // Columns cannot be dragged to a new position, which keeps the index-based widths and the
        // check for the "Código" column matching the same columns.
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Each header cell is drawn by a new TableHeader. The cell whose column index equals the
        // one PegaColunaTabela returns for "Código" is aligned left.
        tbRegistros.getTableHeader().setDefaultRenderer(new javax.swing.table.DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                TableHeader h = new TableHeader(o + "", 14);
                if (i1 == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                }
                return h;
            }
        });
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
        // Escape anywhere in the window runs fechar. The key is bound on the root pane with
        // WHEN_IN_FOCUSED_WINDOW, so it works whichever field has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closing through the window repeats the steps of fechar, so the shared instance is
        // dropped this way too.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                formCliente = null;
                dispose();
                FormPrincipal.getInstancia().requestFocus();
            }
        });

        // The group search and the record's group and price table choose among the saved groups and
        // the active tables; the record's first entries stand for none.
        cbGrupo.addItem("Sem grupo", null);
        new ClienteGrupoRepository().filtrados(new ClienteGrupoFiltro()).forEach(grupo -> {
            txtFiltroGrupo.addItem(grupo);
            cbGrupo.addItem(grupo);
        });
        BuscarTabelaDePreco.popularTabelaPrecos(cbTabelaDePreco);

        limparCampos();

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getCadastroClienteExibirLista()) {
            setarClientes(txtFiltroCliente.getText().trim());
        }

        txtFiltroCliente.grabFocus();
    }

    /**
     * Creates and lays out every component: the header with its title and close button, the center
     * panel whose CardLayout holds the table card and the form card, and the footer with the close
     * link. Listeners only forward events to the handler methods further down. The constructor
     * changes several of these components afterwards, such as the table model, the cleared fields
     * and the placement of the menu bar, so a change here can be overridden there.
     */
    private void initComponents() {

        barraMenu = new javax.swing.JMenuBar();
        menuOperacional = new javax.swing.JMenu();
        menuItemConfigVenda = new javax.swing.JMenuItem();
        jMenu1 = new javax.swing.JMenu();
        menuItemBuscarProdutosImportadosXML = new javax.swing.JMenuItem();
        panelPrincipal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelTopo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel49 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelTabela2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel125 = new javax.swing.JLabel();
        txtFiltroCliente = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo207 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel124 = new javax.swing.JLabel();
        txtFiltroCpfCnpj = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo212 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel129 = new javax.swing.JLabel();
        txtFiltroGrupo = new javax.swing.JComboBox<>();
        btBuscarItemPorCategoria = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        panelRodapeTabela = new javax.swing.JPanel();
        btExcluir = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelBotoesOperacores = new javax.swing.JPanel();
        btNovoClienteTabela = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelDados = new javax.swing.JPanel();
        panelCodigo185 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel102 = new javax.swing.JLabel();
        panelCpfCnpj = new javax.swing.JPanel();
        txtCpfCnpj = new com.galrinia.formulario.componente.textfield.ETextField();
        btGerarCpf = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        btConsultaNaSefaz = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        btConsultaNaApi = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        panelCodigo187 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel103 = new javax.swing.JLabel();
        txtCodigo = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo188 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel104 = new javax.swing.JLabel();
        cbTipoPessoa = new javax.swing.JComboBox<>();
        jLabel130 = new javax.swing.JLabel();
        cbGrupo = new componentes.UJComboBox();
        jLabel131 = new javax.swing.JLabel();
        cbTabelaDePreco = new componentes.UJComboBox();
        panelCodigo191 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel107 = new javax.swing.JLabel();
        txtRazaoSocial = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo192 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jPanel4 = new javax.swing.JPanel();
        txtClienteAtivo = new javax.swing.JCheckBox();
        txtConsumidorFinal = new javax.swing.JCheckBox();
        panelCodigo193 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel110 = new javax.swing.JLabel();
        txtRgIe = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo194 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel111 = new javax.swing.JLabel();
        txtTelefone = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo195 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel112 = new javax.swing.JLabel();
        txtCelular = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo196 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel113 = new javax.swing.JLabel();
        txtEmail = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo198 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel115 = new javax.swing.JLabel();
        txtNomeCidade = new com.galrinia.formulario.componente.textfield.ETextField();
        btBuscarCidade = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        panelCodigo200 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel117 = new javax.swing.JLabel();
        txtDataNascimento = new com.galrinia.formulario.componente.datepiker.D2DatePicker();
        panelCodigo202 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel119 = new javax.swing.JLabel();
        txtLimiteCredito = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo203 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel120 = new javax.swing.JLabel();
        txtRua = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo206 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel123 = new javax.swing.JLabel();
        txtNumero = new com.galrinia.formulario.componente.textfield.ETextField();
        panelTabela1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        btNovo = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btSalvar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCancelar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelCodigo209 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel126 = new javax.swing.JLabel();
        txtNomeFantasia = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo210 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel127 = new javax.swing.JLabel();
        txtCep = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo211 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel128 = new javax.swing.JLabel();
        txtBairro = new com.galrinia.formulario.componente.textfield.ETextField();
        jLabel82 = new javax.swing.JLabel();
        cbIsento = new com.galrinia.formulario.componente.botao.SwitchButton();
        txtContribuinteICMS = new com.galrinia.formulario.componente.botao.SwitchButton();
        jLabel83 = new javax.swing.JLabel();
        txtCadastrado = new javax.swing.JLabel();
        btVoltarPesquisa = new com.galrinia.formulario.componente.botao.BotaoLink();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink4 = new com.galrinia.formulario.componente.botao.BotaoLink();

        barraMenu.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        barraMenu.setBorderPainted(false);
        barraMenu.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        barraMenu.setFocusable(false);
        barraMenu.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N

        menuOperacional.setText("Administração");
        menuOperacional.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N

        menuItemConfigVenda.setText("Configuração de venda");
        menuItemConfigVenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        menuItemConfigVenda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemConfigVendaActionPerformed(evt);
            }
        });
        menuOperacional.add(menuItemConfigVenda);

        barraMenu.add(menuOperacional);

        jMenu1.setText("Filtros");
        jMenu1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N

        menuItemBuscarProdutosImportadosXML.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        menuItemBuscarProdutosImportadosXML.setText("Registros importados de XML");
        menuItemBuscarProdutosImportadosXML.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemBuscarProdutosImportadosXMLActionPerformed(evt);
            }
        });
        jMenu1.add(menuItemBuscarProdutosImportadosXML);

        barraMenu.add(jMenu1);

        // Closing disposes the dialog, and the window listener added in the constructor also
        // clears the shared instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÃO DE CLIENTES");
        setMinimumSize(new java.awt.Dimension(1115, 656));
        // Without window decorations there is no system title bar, so the dialog supplies its own
        // close controls: btFechar, the footer link and Escape.
        setUndecorated(true);

        panelPrincipal.setBackground(new java.awt.Color(204, 204, 204));
        panelPrincipal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        panelPrincipal.setForeground(new java.awt.Color(204, 204, 204));
        panelPrincipal.setLayout(new java.awt.BorderLayout());

        panelTopo.setBackground(new java.awt.Color(255, 204, 0));
        panelTopo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 1, 1, 1));
        panelTopo.setPreferredSize(new java.awt.Dimension(70, 70));
        panelTopo.setRoundTopLeft(20);
        panelTopo.setRoundTopRight(20);
        panelTopo.setLayout(new java.awt.BorderLayout());

        jLabel49.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel49.setText("CADASTRO DE CLIENTES");
        jLabel49.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        panelTopo.add(jLabel49, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        panelTopo.add(btFechar, java.awt.BorderLayout.EAST);

        panelPrincipal.add(panelTopo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The cards added below under "cardTabela" and "cardDados" are the names showCard switches
        // between.
        centro.setLayout(new java.awt.CardLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Empty placeholder model; the constructor replaces it with tableModel and then sets the
        // column widths.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, java.awt.BorderLayout.CENTER);

        panelTabela2.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelTabela2.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela2.setPreferredSize(new java.awt.Dimension(70, 70));
        panelTabela2.setOpaque(true);

        panelCodigo208.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new java.awt.Dimension(550, 65));
        panelCodigo208.setLayout(new java.awt.BorderLayout());

        jLabel125.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new java.awt.Color(102, 102, 102));
        jLabel125.setText("Nome fantasia/Razão social");
        panelCodigo208.add(jLabel125, java.awt.BorderLayout.PAGE_START);

        txtFiltroCliente.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtFiltroCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroCliente.setOpaque(false);
        txtFiltroCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroClienteKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtFiltroCliente, java.awt.BorderLayout.CENTER);

        panelTabela2.add(panelCodigo208);

        panelCodigo207.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo207.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo207.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo207.setPreferredSize(new java.awt.Dimension(220, 65));
        panelCodigo207.setLayout(new java.awt.BorderLayout());

        jLabel124.setText("Cpf/Cnpj");
        jLabel124.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel124.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo207.add(jLabel124, java.awt.BorderLayout.PAGE_START);

        txtFiltroCpfCnpj.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtFiltroCpfCnpj.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroCpfCnpj.setOpaque(false);
        txtFiltroCpfCnpj.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroCpfCnpjKeyPressed(evt);
            }
        });
        panelCodigo207.add(txtFiltroCpfCnpj, java.awt.BorderLayout.CENTER);

        panelTabela2.add(panelCodigo207);

        panelCodigo212.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo212.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo212.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo212.setPreferredSize(new java.awt.Dimension(250, 65));
        panelCodigo212.setLayout(new java.awt.BorderLayout());

        jLabel129.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel129.setForeground(new java.awt.Color(102, 102, 102));
        jLabel129.setText("Grupo (Máximo 1000 itens)");
        panelCodigo212.add(jLabel129, java.awt.BorderLayout.PAGE_START);

        txtFiltroGrupo.setUI(new SJComboboxUI());
        txtFiltroGrupo.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroGrupo.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12)); // NOI18N
        txtFiltroGrupo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtFiltroGrupo.setOpaque(false);
        panelCodigo212.add(txtFiltroGrupo, java.awt.BorderLayout.CENTER);

        btBuscarItemPorCategoria.setBackground(new java.awt.Color(43, 131, 201));
        btBuscarItemPorCategoria.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarItemPorCategoria.setForeground(new java.awt.Color(255, 255, 255));
        btBuscarItemPorCategoria.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x24/icons8_search_in_list_24px.png"))); // NOI18N
        btBuscarItemPorCategoria.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btBuscarItemPorCategoria.setPreferredSize(new java.awt.Dimension(40, 24));
        btBuscarItemPorCategoria.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarItemPorCategoriaActionPerformed(evt);
            }
        });
        panelCodigo212.add(btBuscarItemPorCategoria, java.awt.BorderLayout.EAST);

        panelTabela2.add(panelCodigo212);

        panelTabela.add(panelTabela2, java.awt.BorderLayout.PAGE_START);

        panelRodapeTabela.setLayout(new java.awt.BorderLayout());

        btExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/delete.png"))); // NOI18N
        btExcluir.setText("Remover");
        btExcluir.setBackground(new java.awt.Color(204, 204, 204));
        btExcluir.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btExcluir.setForeground(new java.awt.Color(102, 102, 102));
        btExcluir.setPreferredSize(new java.awt.Dimension(120, 20));
        btExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        panelRodapeTabela.add(btExcluir, java.awt.BorderLayout.EAST);

        panelBotoesOperacores.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        btNovoClienteTabela.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/novo.png"))); // NOI18N
        btNovoClienteTabela.setText("Novo");
        btNovoClienteTabela.setBackground(new java.awt.Color(204, 204, 204));
        btNovoClienteTabela.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovoClienteTabela.setForeground(new java.awt.Color(102, 102, 102));
        btNovoClienteTabela.setPreferredSize(new java.awt.Dimension(120, 30));
        btNovoClienteTabela.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoClienteTabelaActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btNovoClienteTabela);

        panelRodapeTabela.add(panelBotoesOperacores, java.awt.BorderLayout.CENTER);

        panelTabela.add(panelRodapeTabela, java.awt.BorderLayout.SOUTH);

        centro.add(panelTabela, "cardTabela");

        panelDados.setOpaque(false);
        panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo185.setBackground(new java.awt.Color(44, 62, 80));
        panelCodigo185.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo185.setForeground(new java.awt.Color(44, 62, 80));
        panelCodigo185.setLayout(new java.awt.BorderLayout());

        jLabel102.setText("Cpf / Cnpj");
        jLabel102.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel102.setForeground(new java.awt.Color(241, 242, 246));
        panelCodigo185.add(jLabel102, java.awt.BorderLayout.PAGE_START);

        panelCpfCnpj.setOpaque(false);
        panelCpfCnpj.setPreferredSize(new java.awt.Dimension(200, 25));
        panelCpfCnpj.setLayout(new java.awt.BorderLayout());

        // Initial text only; limparCampos, which the constructor runs, empties the field.
        txtCpfCnpj.setText("11222333000181");
        txtCpfCnpj.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 2, 0, new java.awt.Color(241, 242, 246)));
        txtCpfCnpj.setCaretColor(new java.awt.Color(255, 255, 255));
        txtCpfCnpj.setFont(new java.awt.Font("Segoe UI Semibold", 1, 20)); // NOI18N
        txtCpfCnpj.setForeground(new java.awt.Color(241, 242, 246));
        txtCpfCnpj.setOpaque(false);
        txtCpfCnpj.setPreferredSize(new java.awt.Dimension(180, 25));
        txtCpfCnpj.setSelectionColor(new java.awt.Color(102, 102, 102));
        txtCpfCnpj.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCpfCnpjFocusGained(evt);
            }
        });
        txtCpfCnpj.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCpfCnpjKeyPressed(evt);
            }
        });
        panelCpfCnpj.add(txtCpfCnpj, java.awt.BorderLayout.CENTER);

        btGerarCpf.setBackground(new java.awt.Color(44, 62, 80));
        btGerarCpf.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btGerarCpf.setForeground(new java.awt.Color(255, 255, 255));
        btGerarCpf.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/icons8_new_24px.png"))); // NOI18N
        btGerarCpf.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btGerarCpf.setPreferredSize(new java.awt.Dimension(30, 24));
        btGerarCpf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGerarCpfActionPerformed(evt);
            }
        });
        panelCpfCnpj.add(btGerarCpf, java.awt.BorderLayout.EAST);

        panelCodigo185.add(panelCpfCnpj, java.awt.BorderLayout.WEST);

        btConsultaNaSefaz.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x24/icons8_internet_24px.png"))); // NOI18N
        btConsultaNaSefaz.setBackground(new java.awt.Color(44, 62, 80));
        btConsultaNaSefaz.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btConsultaNaSefaz.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btConsultaNaSefaz.setForeground(new java.awt.Color(255, 255, 255));
        btConsultaNaSefaz.setPreferredSize(new java.awt.Dimension(40, 24));
        btConsultaNaSefaz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConsultaNaSefazActionPerformed(evt);
            }
        });
        panelCodigo185.add(btConsultaNaSefaz, java.awt.BorderLayout.CENTER);

        btConsultaNaApi.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x24/icons8_Azure_Api_Manager_24px.png"))); // NOI18N
        btConsultaNaApi.setBackground(new java.awt.Color(44, 62, 80));
        btConsultaNaApi.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btConsultaNaApi.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btConsultaNaApi.setForeground(new java.awt.Color(255, 255, 255));
        btConsultaNaApi.setPreferredSize(new java.awt.Dimension(40, 24));
        btConsultaNaApi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConsultaNaApiActionPerformed(evt);
            }
        });
        panelCodigo185.add(btConsultaNaApi, java.awt.BorderLayout.EAST);

        // AbsoluteConstraints give x, y, width and height in pixels inside panelDados, so moving a
        // field means changing these numbers by hand.
        panelDados.add(panelCodigo185, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 5, 280, 70));

        panelCodigo187.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setLayout(new java.awt.BorderLayout());

        jLabel103.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new java.awt.Color(102, 102, 102));
        jLabel103.setText("Código");
        panelCodigo187.add(jLabel103, java.awt.BorderLayout.NORTH);

        // Read-only. setarCliente fills it from the id, and getCliente treats any text here as an
        // existing record whose id it parses.
        txtCodigo.setEditable(false);
        txtCodigo.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtCodigo.setOpaque(false);
        panelCodigo187.add(txtCodigo, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo187, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 120, 70));

        panelCodigo188.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo188.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo188.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo188.setLayout(new java.awt.BorderLayout());

        jLabel104.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel104.setForeground(new java.awt.Color(102, 102, 102));
        jLabel104.setText("Tipo");
        panelCodigo188.add(jLabel104, java.awt.BorderLayout.NORTH);

        cbTipoPessoa.setUI(new SJComboboxUI());
        cbTipoPessoa.setBackground(new java.awt.Color(255, 255, 204));
        cbTipoPessoa.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cbTipoPessoa.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        cbTipoPessoa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cbTipoPessoaKeyPressed(evt);
            }
        });
        panelCodigo188.add(cbTipoPessoa, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo188, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 5, 140, 70));

        panelCodigo191.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo191.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo191.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo191.setLayout(new java.awt.BorderLayout());

        jLabel107.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel107.setForeground(new java.awt.Color(102, 102, 102));
        jLabel107.setText("Razão social");
        panelCodigo191.add(jLabel107, java.awt.BorderLayout.NORTH);

        txtRazaoSocial.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtRazaoSocial.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtRazaoSocial.setOpaque(false);
        txtRazaoSocial.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRazaoSocialKeyPressed(evt);
            }
        });
        panelCodigo191.add(txtRazaoSocial, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo191, new org.netbeans.lib.awtextra.AbsoluteConstraints(700, 5, 360, 70));

        panelCodigo192.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setLayout(new java.awt.BorderLayout());

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new java.awt.GridLayout(2, 0));

        txtClienteAtivo.setText("Ativo");
        txtClienteAtivo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtClienteAtivo.setOpaque(false);
        jPanel4.add(txtClienteAtivo);

        txtConsumidorFinal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtConsumidorFinal.setText("Consumidor final");
        txtConsumidorFinal.setOpaque(false);
        jPanel4.add(txtConsumidorFinal);

        panelCodigo192.add(jPanel4, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo192, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 5, 150, 70));

        panelCodigo193.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setLayout(new java.awt.BorderLayout());

        jLabel110.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel110.setForeground(new java.awt.Color(102, 102, 102));
        jLabel110.setText("RG/Inscrição estadual ");
        panelCodigo193.add(jLabel110, java.awt.BorderLayout.PAGE_START);

        txtRgIe.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtRgIe.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtRgIe.setOpaque(false);
        txtRgIe.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRgIeKeyPressed(evt);
            }
        });
        panelCodigo193.add(txtRgIe, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo193, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 70, 280, 70));

        panelCodigo194.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo194.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setLayout(new java.awt.BorderLayout());

        jLabel111.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel111.setForeground(new java.awt.Color(102, 102, 102));
        jLabel111.setText("Telefone");
        panelCodigo194.add(jLabel111, java.awt.BorderLayout.PAGE_START);

        txtTelefone.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtTelefone.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtTelefone.setOpaque(false);
        txtTelefone.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTelefoneKeyPressed(evt);
            }
        });
        panelCodigo194.add(txtTelefone, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo194, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 145, 110, 70));

        panelCodigo195.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo195.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo195.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo195.setLayout(new java.awt.BorderLayout());

        jLabel112.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel112.setForeground(new java.awt.Color(102, 102, 102));
        jLabel112.setText("Celular");
        panelCodigo195.add(jLabel112, java.awt.BorderLayout.PAGE_START);

        txtCelular.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCelular.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtCelular.setOpaque(false);
        txtCelular.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCelularKeyPressed(evt);
            }
        });
        panelCodigo195.add(txtCelular, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo195, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 145, 130, 70));

        panelCodigo196.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo196.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo196.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo196.setLayout(new java.awt.BorderLayout());

        jLabel113.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel113.setForeground(new java.awt.Color(102, 102, 102));
        jLabel113.setText("E-mail");
        panelCodigo196.add(jLabel113, java.awt.BorderLayout.PAGE_START);

        txtEmail.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtEmail.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtEmail.setOpaque(false);
        txtEmail.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEmailKeyPressed(evt);
            }
        });
        panelCodigo196.add(txtEmail, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo196, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 145, 300, 70));

        panelCodigo198.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo198.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo198.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo198.setLayout(new java.awt.BorderLayout());

        jLabel115.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel115.setForeground(new java.awt.Color(102, 102, 102));
        jLabel115.setText("Cidade / Municipio do cliente");
        panelCodigo198.add(jLabel115, java.awt.BorderLayout.PAGE_START);

        // Read-only. The city name changes only through the city search, the two lookups,
        // setarCliente and limparCampos, each of which also sets cidadeSelecionada or keeps the
        // company city in it.
        txtNomeCidade.setEditable(false);
        txtNomeCidade.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtNomeCidade.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtNomeCidade.setOpaque(false);
        panelCodigo198.add(txtNomeCidade, java.awt.BorderLayout.CENTER);

        btBuscarCidade.setBackground(new java.awt.Color(43, 131, 201));
        btBuscarCidade.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarCidade.setForeground(new java.awt.Color(255, 255, 255));
        btBuscarCidade.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x24/icons8_search_in_list_24px.png"))); // NOI18N
        btBuscarCidade.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btBuscarCidade.setPreferredSize(new java.awt.Dimension(40, 24));
        btBuscarCidade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarCidadeActionPerformed(evt);
            }
        });
        panelCodigo198.add(btBuscarCidade, java.awt.BorderLayout.EAST);

        panelDados.add(panelCodigo198, new org.netbeans.lib.awtextra.AbsoluteConstraints(700, 145, 370, 70));

        panelCodigo200.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo200.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo200.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo200.setLayout(new java.awt.BorderLayout());

        jLabel117.setText("Data de nascimento");
        jLabel117.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel117.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo200.add(jLabel117, java.awt.BorderLayout.NORTH);

        txtDataNascimento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        panelCodigo200.add(txtDataNascimento, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo200, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 145, 150, 70));

        panelCodigo202.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo202.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo202.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo202.setLayout(new java.awt.BorderLayout());

        jLabel119.setText("Limite compras");
        jLabel119.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel119.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo202.add(jLabel119, java.awt.BorderLayout.NORTH);

        txtLimiteCredito.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtLimiteCredito.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtLimiteCredito.setOpaque(false);
        txtLimiteCredito.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtLimiteCreditoKeyPressed(evt);
            }
        });
        panelCodigo202.add(txtLimiteCredito, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo202, new org.netbeans.lib.awtextra.AbsoluteConstraints(700, 70, 130, 70));

        panelCodigo203.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo203.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo203.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo203.setLayout(new java.awt.BorderLayout());

        jLabel120.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel120.setForeground(new java.awt.Color(102, 102, 102));
        jLabel120.setText("Rua");
        panelCodigo203.add(jLabel120, java.awt.BorderLayout.PAGE_START);

        txtRua.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtRua.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtRua.setOpaque(false);
        txtRua.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRuaKeyPressed(evt);
            }
        });
        panelCodigo203.add(txtRua, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo203, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 215, 540, 70));

        panelCodigo206.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo206.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo206.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo206.setLayout(new java.awt.BorderLayout());

        jLabel123.setText("Número");
        jLabel123.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel123.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo206.add(jLabel123, java.awt.BorderLayout.PAGE_START);

        txtNumero.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtNumero.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtNumero.setOpaque(false);
        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });
        panelCodigo206.add(txtNumero, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo206, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 215, 150, 70));

        panelTabela1.setBackground(new java.awt.Color(255, 255, 255));
        panelTabela1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela1.setForeground(new java.awt.Color(255, 255, 255));
        panelTabela1.setOpaque(true);
        panelTabela1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        btNovo.setText("NOVO");
        btNovo.setBackground(new java.awt.Color(51, 51, 51));
        btNovo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNovo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovo.setForeground(new java.awt.Color(255, 255, 255));
        btNovo.setPreferredSize(new java.awt.Dimension(200, 35));
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelTabela1.add(btNovo);

        btSalvar.setText("SALVAR");
        btSalvar.setBackground(new java.awt.Color(51, 51, 51));
        btSalvar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSalvar.setForeground(new java.awt.Color(255, 255, 255));
        btSalvar.setPreferredSize(new java.awt.Dimension(200, 35));
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelTabela1.add(btSalvar);

        btCancelar.setText("CANCELAR");
        btCancelar.setBackground(new java.awt.Color(51, 51, 51));
        btCancelar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCancelar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCancelar.setForeground(new java.awt.Color(255, 255, 255));
        btCancelar.setPreferredSize(new java.awt.Dimension(200, 35));
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelTabela1.add(btCancelar);

        panelDados.add(panelTabela1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 360, 670, 50));

        panelCodigo209.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo209.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setLayout(new java.awt.BorderLayout());

        jLabel126.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel126.setForeground(new java.awt.Color(102, 102, 102));
        jLabel126.setText("Nome fantasia");
        panelCodigo209.add(jLabel126, java.awt.BorderLayout.NORTH);

        txtNomeFantasia.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtNomeFantasia.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtNomeFantasia.setOpaque(false);
        txtNomeFantasia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeFantasiaKeyPressed(evt);
            }
        });
        panelCodigo209.add(txtNomeFantasia, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo209, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 410, 70));

        panelCodigo210.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo210.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo210.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo210.setLayout(new java.awt.BorderLayout());

        jLabel127.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel127.setForeground(new java.awt.Color(102, 102, 102));
        jLabel127.setText("Cep");
        panelCodigo210.add(jLabel127, java.awt.BorderLayout.PAGE_START);

        txtCep.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCep.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtCep.setOpaque(false);
        txtCep.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCepKeyPressed(evt);
            }
        });
        panelCodigo210.add(txtCep, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo210, new org.netbeans.lib.awtextra.AbsoluteConstraints(920, 215, 150, 70));

        panelCodigo211.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo211.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo211.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo211.setLayout(new java.awt.BorderLayout());

        jLabel128.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel128.setForeground(new java.awt.Color(102, 102, 102));
        jLabel128.setText("Bairro");
        panelCodigo211.add(jLabel128, java.awt.BorderLayout.PAGE_START);

        txtBairro.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtBairro.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtBairro.setOpaque(false);
        txtBairro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtBairroKeyPressed(evt);
            }
        });
        panelCodigo211.add(txtBairro, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo211, new org.netbeans.lib.awtextra.AbsoluteConstraints(700, 215, 220, 70));

        jLabel82.setText("Isento de icms");
        jLabel82.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        panelDados.add(jLabel82, new org.netbeans.lib.awtextra.AbsoluteConstraints(830, 80, 90, -1));
        panelDados.add(cbIsento, new org.netbeans.lib.awtextra.AbsoluteConstraints(830, 100, 110, 30));
        panelDados.add(txtContribuinteICMS, new org.netbeans.lib.awtextra.AbsoluteConstraints(950, 100, 100, 30));

        jLabel83.setText("Cont. de icms");
        jLabel83.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        panelDados.add(jLabel83, new org.netbeans.lib.awtextra.AbsoluteConstraints(950, 80, 100, 15));

        // Placeholder text; limparCampos clears it and setarCliente writes the registration date
        // into it.
        txtCadastrado.setText("Cadastrado 25/05/2023");
        txtCadastrado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCadastrado.setForeground(new java.awt.Color(102, 102, 102));
        panelDados.add(txtCadastrado, new org.netbeans.lib.awtextra.AbsoluteConstraints(900, 290, 160, -1));

        jLabel130.setText("Grupo");
        jLabel130.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel130.setForeground(new java.awt.Color(102, 102, 102));
        panelDados.add(jLabel130, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 290, 260, -1));

        cbGrupo.setUI(new SJComboboxUI());
        cbGrupo.setBackground(new java.awt.Color(255, 255, 204));
        cbGrupo.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        // Filled in the constructor with a "Sem grupo" entry followed by the saved groups.
        panelDados.add(cbGrupo, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 310, 260, 30));

        jLabel131.setText("Tabela de preço");
        jLabel131.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel131.setForeground(new java.awt.Color(102, 102, 102));
        panelDados.add(jLabel131, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 290, 260, -1));

        cbTabelaDePreco.setUI(new SJComboboxUI());
        cbTabelaDePreco.setBackground(new java.awt.Color(255, 255, 204));
        cbTabelaDePreco.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        panelDados.add(cbTabelaDePreco, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 310, 260, 30));

        // Hidden by cadastroDePdv and cadastrarClientePdv, so those modes cannot return to the
        // list.
        btVoltarPesquisa.setText("Voltar para lista");
        btVoltarPesquisa.setBackground(new java.awt.Color(204, 204, 204));
        btVoltarPesquisa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btVoltarPesquisa.setPreferredSize(new java.awt.Dimension(120, 30));
        btVoltarPesquisa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btVoltarPesquisaActionPerformed(evt);
            }
        });
        panelDados.add(btVoltarPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 470, 140, 40));

        centro.add(panelDados, "cardDados");

        panelPrincipal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(40, 40));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(30);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 15, 5));

        botaoLink4.setText("Fechar janela");
        botaoLink4.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink4.setPreferredSize(new java.awt.Dimension(120, 30));
        botaoLink4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink4ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink4);

        panelPrincipal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelPrincipal, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * A double click with the left button loads the selected row into the form; a click with no
     * row selected does nothing.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getButton() == evt.BUTTON1 && evt.getClickCount() == 2) {
            if (!isRegistroSelecionado()) {
                pegaClienteSelecionado();
            }
        }
    }

    /**
     * Enter on the table loads the selected row, the same as a double click.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (!isRegistroSelecionado()) {
                pegaClienteSelecionado();
            }
        }
    }

    /**
     * Enter runs the background search with the name filter, then puts focus back on the field
     * with its text selected for the next search.
     */
    private void txtFiltroClienteKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarClientes(txtFiltroCliente.getText().trim());
            txtFiltroCliente.grabFocus();
            txtFiltroCliente.selectAll();
        }
    }

    /**
     * The CPF/CNPJ filter uses the same setarClientes search as the name filter, so both go
     * through byNomeFantasiaCpfCnpjOrId.
     */
    private void txtFiltroCpfCnpjKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarClientes(txtFiltroCpfCnpj.getText().trim());
            txtFiltroCpfCnpj.grabFocus();
            txtFiltroCpfCnpj.selectAll();
        }
    }

    /**
     * Selects the whole document whenever the field gains focus, so typing replaces it.
     */
    private void txtCpfCnpjFocusGained(java.awt.event.FocusEvent evt) {
        txtCpfCnpj.selectAll();
        txtCpfCnpj.setSelectionStart(0);
    }

    /**
     * Enter moves through the form in this order: tipo, CPF/CNPJ, razão social, nome fantasia,
     * RG/IE, limite, rua, número, bairro and then CEP, where Enter saves. Telefone, celular,
     * e-mail and nascimento form a separate chain.
     */
    private void txtCpfCnpjKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtRazaoSocial);
        }
    }

    private void cbTipoPessoaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtCpfCnpj);
        }
    }

    /**
     * Enter on razão social copies it, upper-cased, into an empty nome fantasia, so "Loja Alfa"
     * gives "LOJA ALFA". A nome fantasia that is already filled is left as it is.
     */
    private void txtRazaoSocialKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtNomeFantasia.getText().trim().length() == 0) {
                txtNomeFantasia.setText(txtRazaoSocial.getText().trim().toUpperCase());
            }
            focoNoCampo(txtNomeFantasia);
        }
    }

    private void txtRgIeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtLimiteCredito);
        }
    }

    private void txtTelefoneKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtCelular);
        }
    }

    private void txtCelularKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtEmail);
        }
    }

    /**
     * The e-mail chain ends at the date picker, which focoNoCampo only focuses without selecting
     * anything.
     */
    private void txtEmailKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtDataNascimento);
        }
    }

    /**
     * Registers this dialog as the receiver of the chosen city before opening the search, so that
     * informarCidade is called when a city is picked.
     */
    private void btBuscarCidadeActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormPesquisaCidade.getInstancia();
        FormPesquisaCidade.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, true);
    }

    private void txtRuaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtNumero);
        }
    }

    private void txtNumeroKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtBairro);
        }
    }

    /**
     * Same save flow as Enter in the CEP field.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        confirmacao();
    }

    /**
     * Discards the edits and returns to the table without reloading its rows.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
        showCard("cardTabela");
    }

    private void txtNomeFantasiaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtRgIe);
        }
    }

    private void btConsultaNaSefazActionPerformed(java.awt.event.ActionEvent evt) {
        consultarCadastro();
    }

    private void btConsultaNaApiActionPerformed(java.awt.event.ActionEvent evt) {
        consultarCNPJ();
    }

    private void txtLimiteCreditoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtRua);
        }
    }

    /**
     * Enter in the last field of the address chain saves through confirmacao.
     */
    private void txtCepKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmacao();
        }
    }

    private void txtBairroKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtCep);
        }
    }

    /**
     * Clears the form for a new client while staying on the data card.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
    }

    private void botaoLink4ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void menuItemConfigVendaActionPerformed(java.awt.event.ActionEvent evt) {
        chamarTelaConfigVenda();
    }

    /**
     * Asks for confirmation before calling deletar, which performs the removal and reloads the
     * table.
     */
    private void btExcluirActionPerformed(java.awt.event.ActionEvent evt) {
        if (MensagemUtil.confirmacao("Deseja realmente excluir este cliente ? ")) {
            deletar();
            listar(txtFiltroCliente.getText().trim());
        }
    }

    private void btVoltarPesquisaActionPerformed(java.awt.event.ActionEvent evt) {
        showCard("cardTabela");
    }

    private void btBuscarItemPorCategoriaActionPerformed(java.awt.event.ActionEvent evt) {
        listarPorCategoria();
    }

    /**
     * Clears the form after showing it, so clienteSelecionado is null and the next save goes
     * through getCliente with a new Cliente.
     */
    private void btNovoClienteTabelaActionPerformed(java.awt.event.ActionEvent evt) {
        showCard("cardDados");
        limparCampos();
    }

    private void menuItemBuscarProdutosImportadosXMLActionPerformed(java.awt.event.ActionEvent evt) {
        listarProdutosImportadosXML();
    }

    private void btGerarCpfActionPerformed(java.awt.event.ActionEvent evt) {
        gerarCpfCnpj();
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Fills CPF/CNPJ with a generated document, asking first when the field already has text and
     * stopping if the user declines. Física gets a CPF; any other type, and also no selection,
     * gets a CNPJ.
     */
    private void gerarCpfCnpj() {

        if (!txtCpfCnpj.getText().isEmpty()
                && !MensagemUtil.confirmacao("Existem dados no campo de CPF/CNPJ deseja gerar um novo?"))
            return;

        ETipoPessoa tipo = (ETipoPessoa) cbTipoPessoa.getSelectedItem();

        if (ETipoPessoa.FISICA.equals(tipo)) {
            txtCpfCnpj.setText(DocumentoGenerator.gerarCPF());
        } else {
            txtCpfCnpj.setText(DocumentoGenerator.gerarCNPJ());
        }
    }

    private com.galrinia.formulario.componente.textfield.ETextField txtBairro;
    private com.galrinia.formulario.componente.textfield.ETextField txtCelular;
    /**
     * Public, like txtCpfCnpj and txtNomeCidade, so code that holds this dialog can read or set
     * these fields directly.
     */
    public com.galrinia.formulario.componente.textfield.ETextField txtCep;
    private com.galrinia.formulario.componente.textfield.ETextField txtCodigo;
    public com.galrinia.formulario.componente.textfield.ETextField txtCpfCnpj;
    private com.galrinia.formulario.componente.datepiker.D2DatePicker txtDataNascimento;
    private com.galrinia.formulario.componente.textfield.ETextField txtEmail;
    private com.galrinia.formulario.componente.textfield.ETextField txtFiltroCliente;
    private com.galrinia.formulario.componente.textfield.ETextField txtFiltroCpfCnpj;
    private com.galrinia.formulario.componente.textfield.ETextField txtLimiteCredito;
    public com.galrinia.formulario.componente.textfield.ETextField txtNomeCidade;
    private com.galrinia.formulario.componente.textfield.ETextField txtNomeFantasia;
    private com.galrinia.formulario.componente.textfield.ETextField txtNumero;
    private com.galrinia.formulario.componente.textfield.ETextField txtRazaoSocial;
    private com.galrinia.formulario.componente.textfield.ETextField txtRgIe;
    private com.galrinia.formulario.componente.textfield.ETextField txtRua;
    private com.galrinia.formulario.componente.textfield.ETextField txtTelefone;
    private javax.swing.JCheckBox txtClienteAtivo;
    private javax.swing.JCheckBox txtConsumidorFinal;
    private javax.swing.JLabel txtCadastrado;
    private com.galrinia.formulario.componente.botao.SwitchButton txtContribuinteICMS;
    /**
     * Group filter for listarPorCategoria; the constructor fills it with the saved groups and adds
     * no empty entry.
     */
    private javax.swing.JComboBox<ClienteGrupo> txtFiltroGrupo;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btBuscarCidade;
    private com.galrinia.formulario.componente.botao.BotaoLink btExcluir;
    private javax.swing.JButton btFechar;
    private com.galrinia.formulario.componente.botao.BotaoLink btNovoClienteTabela;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btBuscarItemPorCategoria;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCancelar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSalvar;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btConsultaNaSefaz;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btGerarCpf;

    /**
     * Raw JComboBox holding the ETipoPessoa values that limparCampos reloads.
     */
    private javax.swing.JComboBox cbTipoPessoa;
    /**
     * cbGrupo starts with "Sem grupo" paired with a null object, which getSelectedObject returns
     * for that entry.
     */
    private componentes.UJComboBox cbGrupo;
    private componentes.UJComboBox cbTabelaDePreco;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btConsultaNaApi;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel102;
    private javax.swing.JLabel jLabel103;
    private javax.swing.JLabel jLabel104;
    private javax.swing.JLabel jLabel107;
    private javax.swing.JLabel jLabel110;
    private javax.swing.JLabel jLabel111;
    private javax.swing.JLabel jLabel112;
    private javax.swing.JLabel jLabel113;
    private javax.swing.JLabel jLabel115;
    private javax.swing.JLabel jLabel117;
    private javax.swing.JLabel jLabel119;
    private javax.swing.JLabel jLabel120;
    private javax.swing.JLabel jLabel123;
    private javax.swing.JLabel jLabel124;
    private javax.swing.JLabel jLabel125;
    private javax.swing.JLabel jLabel126;
    private javax.swing.JLabel jLabel127;
    private javax.swing.JLabel jLabel128;
    private javax.swing.JLabel jLabel129;
    private javax.swing.JLabel jLabel130;
    private javax.swing.JLabel jLabel131;
    private javax.swing.JLabel jLabel49;
    private javax.swing.JLabel jLabel82;
    private javax.swing.JLabel jLabel83;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel panelRodapeTabela;
    private javax.swing.JPanel panelBotoesOperacores;
    private javax.swing.JPanel panelCpfCnpj;


    /**
     * Shows tableModel with single selection and columns that cannot be reordered.
     */
    private javax.swing.JTable tbRegistros;
    private javax.swing.JScrollPane scrollPane;

    /**
     * Placed in panelTopo by the constructor; showCard hides it on the data card.
     */
    private javax.swing.JMenuBar barraMenu;
    private javax.swing.JMenuItem menuItemConfigVenda;
    private javax.swing.JMenuItem menuItemBuscarProdutosImportadosXML;
    private javax.swing.JMenu menuOperacional;

    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo185;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo187;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo188;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo191;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo192;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo193;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo194;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo195;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo196;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo198;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo200;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo202;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo203;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo206;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo207;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo208;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo209;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo210;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo211;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo212;


    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela2;


    private javax.swing.JPanel panelDados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelPrincipal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNovo;

    private com.galrinia.formulario.componente.botao.BotaoLink btVoltarPesquisa;
    /**
     * Switch for the ICMS exemption, read and written as the client's isento value.
     */
    private com.galrinia.formulario.componente.botao.SwitchButton cbIsento;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound panelTopo;

    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    /**
     * The "Fechar janela" link in the footer, which runs fechar.
     */
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink4;
    // End of variables declaration

}
