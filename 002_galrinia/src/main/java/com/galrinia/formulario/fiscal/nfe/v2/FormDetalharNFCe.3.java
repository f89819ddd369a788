package com.galrinia.formulario.fiscal.nfe.v2;
import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.formulario.componente.scrolbar.ModernScrollBarUI;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.fiscal.nfe.v2.acrescimo.FormNFeAplicarAcrescimo;
import com.galrinia.formulario.fiscal.nfe.v2.desconto.FormNFeAplicarDesconto;
import com.galrinia.formulario.fiscal.nfe.v2.pesquisa.FormPesquisaClienteDestNFe;
import com.galrinia.formulario.fiscal.nfe.v2.pesquisa.FormPesquisaFornecedorDestNFe;
import com.galrinia.formulario.fiscal.nfe.v2.pesquisa.FormPesquisaMunicipioDestNFe;
import com.galrinia.formulario.fiscal.util.FormFiscalPesquisarVenda;
import com.galrinia.interfaces.EmissaoNFe;
import com.galrinia.interfaces.PesquisaVenda;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDestinatario;
import com.galrinia.modelo.nfe.v2.NFePag;
import com.galrinia.modelo.nfe.v2.nfce.CriarNFCeLimpa;
import com.galrinia.modelo.nfe.v2.servico.totais.NFeCalcularTotais;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.RetornaNumeros;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.swing.table.ObjectTableModel;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Dialog for viewing and editing one NFC-e. Every action that changes the note runs only while its
 * state is PENDENTE or RECUSADA. In any other state the action is silently ignored, with no
 * message.
 */
public class FormDetalharNFCe extends javax.swing.JDialog implements PesquisaVenda, EmissaoNFe {


    private final NFeRepository repository;

    private Produto itemPreLancar;
    private Produto produtoSelecionado;
    private NFe nfe;

    /**
     * Starts at 1 and is overwritten with the note's tpEmis whenever the identification data is
     * filled.
     */
    private int tpEmissaoAnterior = 1;

    private static FormDetalharNFCe formulario;
    private JDialog janela;

    /**
     * Each entry is a property:header pair, giving columns 0 to 2 in this order. The widths in
     * organizaTablePagNFCe and the "Tipo" header lookup depend on this order and these names.
     */
    private final ObjectTableModel<NFePag> tableModelPag = new ObjectTableModel<>(resolverPag, "tpag:Tipo,xpag:Pagamento,vpag:Valor");

    private JPanel panelCadDet;
    private JScrollPane scrollPanePagNFCe;
    private JTable tbRegistrosPagNFCe;
    private JLabel txtChaveNFe;
    public static JTextField txtDataCriacao;
    private JRadioButton txtDelivery;
    private ETextField txtDestBairro;
    private ETextField txtDestCNPJ;
    private ETextField txtDestCPF;
    private ETextField txtDestCep;
    private ETextField txtDestCodIbge;
    private ETextField txtDestCodUf;
    private ETextField txtDestComplemento;
    private ETextField txtDestEmail;
    private ETextField txtDestInscricaoEstadual;
    private ETextField txtDestLogradouro;
    private JLabel txtDestMunicipio;
    private ETextField txtDestNomeFantasia;
    private ETextField txtDestNumero;
    private ETextField txtDestRazaoSocial;
    private ETextField txtDestTelefone;
    private ETextField txtDetDescricao;
    private ETextField txtDetQuantidade;
    private ETextField txtDetValor;
    public static JTextField txtEstado;
    public static JTextField txtPagNFCeCnpjIntegra;
    private ETextField txtPagNFCeValor;
    public static JTextField txtPagNFCecAut;
    private JComboBox<String> txtPagNFCetBand;
    private JComboBox<String> txtPagNFCetpIntegra;
    private JComboBox<String> txtPagTpNFCe;
    private JLabel txtSerie;
    private JLabel txtnNF;
    private JComboBox<String> txttpEmissao;


    private void btSalvarNFActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    private void btImportarVendaActionPerformed(java.awt.event.ActionEvent evt) {
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            janela = FormFiscalPesquisarVenda.getInstancia();
            // The dialog is given this form as its callback before it is shown. The modal call
            // blocks until it closes.
            FormFiscalPesquisarVenda.getInstancia().informarTela(this);
            ChamarDialog.chamar(janela, true);
        }
    }

    private void btRecalcularValoresActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void btPagNFCeAdicionarActionPerformed(java.awt.event.ActionEvent evt) {
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            adicionarPagNFCe();
        }
    }

    private void btBuscarMunicipioDestActionPerformed(java.awt.event.ActionEvent evt) {
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            buscarCidadeDet();
        }
    }

    private void btPagNFCeRemoverPagSelecionadoActionPerformed(java.awt.event.ActionEvent evt) {
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            removerNFePag();
        }
    }

    private void tbRegistrosPagNFCeMouseClicked(java.awt.event.MouseEvent evt) {

    }

    private void tbRegistrosDetMouseClicked(java.awt.event.MouseEvent evt) {

        // Editing opens only on a double click with the left button.
        if((evt.getButton() == MouseEvent.BUTTON1) && (evt.getClickCount() == 2)
                && (nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA))){

            editarSelecao();
        }
    }


    private void btDetRemoverItemSelecionadoActionPerformed(java.awt.event.ActionEvent evt) {
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            removerItemLancado();
        }
    }

    private void btDetDescontoActionPerformed(java.awt.event.ActionEvent evt) {
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            janela = FormNFeAplicarDesconto.getInstancia();
            FormNFeAplicarDesconto.getInstancia().informarJanela(this);
            ChamarDialog.chamar(janela, true);
        }
    }

    private void btDetAcrescimoActionPerformed(java.awt.event.ActionEvent evt) {
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            janela = FormNFeAplicarAcrescimo.getInstancia();
            FormNFeAplicarAcrescimo.getInstancia().informarJanela(this);
            ChamarDialog.chamar(janela, true);
        }
    }

    private void btDetRecalcularLancamentosActionPerformed(java.awt.event.ActionEvent evt) {
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            // The totals are recalculated before the screen is refilled, so the fields show the
            // new values.
            NFeCalcularTotais.calcular(nfe);
            popularComNFe(nfe);
            NotifyManager.sucesso("Recalculado os totais!");
        }
    }

    private void btDetLimparAcresDescFreteActionPerformed(java.awt.event.ActionEvent evt) {
        removerAcrescimosDescontosFrete();
    }

    private void btBuscarDestinatarioClienteActionPerformed(java.awt.event.ActionEvent evt) {
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            buscarClienteDest();
        }
    }

    private void btBuscarDestinatarioFornecedorActionPerformed(java.awt.event.ActionEvent evt) {
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            buscarFornecedorDest();
        }
    }

    private void formWindowOpened(java.awt.event.WindowEvent evt) {

    }

    private void txtDetDescricaoKeyPressed(java.awt.event.KeyEvent evt) {

        // Key code 10 is VK_ENTER.
        if((nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA))
                && evt.getKeyCode() == 10){
            pesquisarProduto();
        }
    }

    private void txtDetQuantidadeKeyPressed(java.awt.event.KeyEvent evt) {

        if((nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA))
                && evt.getKeyCode() == 10){

            txtDetValor.grabFocus();
            txtDetValor.selectAll();
        }
    }


    private void txtDetValorKeyPressed(java.awt.event.KeyEvent evt) {

        if((nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA))
                && evt.getKeyCode() == 10){

            // Both values must be strictly positive. Zero or a negative value brings back the
            // warning and returns focus to the quantity field. BigDecimal.compareTo returns
            // exactly 1 when the first value is greater.
            if((CampoUtil.DF2(txtDetQuantidade).compareTo(BigDecimal.ZERO) == 1) && (CampoUtil.DF2(txtDetValor).compareTo(BigDecimal.ZERO) == 1) ){

                // With no item waiting to be posted, focus returns to the description so a product
                // can be searched.
                if(itemPreLancar != null){
                  exibirDetalhesItemConfirmacao(itemPreLancar);
                }
                else{
                    txtDetDescricao.grabFocus();
                    txtDetDescricao.selectAll();
                }
            }
            else{
                NotifyManager.aviso("Quantidade e o valor unitário devem ser maiores que ZERO!");
                txtDetQuantidade.grabFocus();
                txtDetQuantidade.selectAll();
            }
        }
    }

    private void txtPagTpNFCeActionPerformed(java.awt.event.ActionEvent evt) {
        if(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)){
            verificarValorRestantePagamento();
        }
    }

    private void txtDetCodigoKeyPressed(java.awt.event.KeyEvent evt) {

        if((nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA))
                && evt.getKeyCode() == 10){
            pesquisarProdutoFindByCodigo();
        }
    }

    private void tbRegistrosDetKeyPressed(java.awt.event.KeyEvent evt) {
       if((nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA))
               && evt.getKeyCode() == 127
               && (nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA))){
           removerDetSemConfirmacao();
       }
    }

    private void btConsultarCNPJActionPerformed(java.awt.event.ActionEvent evt) {
        if(MensagemUtil.confirmacao("Confirma a consulta do cadastro ?")) {
            consultar();
        }
    }

    private void btRegerarChaveActionPerformed(java.awt.event.ActionEvent evt) {
     if(MensagemUtil.confirmacao("Recriar chave da nota ?")) {
         recriarChave();
       }
    }

    private void btReprocessarSequenciaActionPerformed(java.awt.event.ActionEvent evt) {
        reprocessarSequencia();
    }

    private void btRemoverTodosActionPerformed(java.awt.event.ActionEvent evt) {
        limparItens();
    }

    private void btFecharJanelaActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void btLimparDestinatarioActionPerformed(java.awt.event.ActionEvent evt) {
        limparDestinatario();
    }

    private void btFecharJanela1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Created lazily on the first call and then reused, so the note and the field contents carry
     * over between openings. There is no synchronization, so two threads making the first call
     * together could each create an instance.
     */
    public static FormDetalharNFCe getInstancia(){

        if(formulario == null) {
            formulario = new FormDetalharNFCe();
        }

        return formulario;
    }

    /**
     * Starts a new empty note and resets the recipient and identification fields before the tables
     * are set up.
     */
    private void inicializar() {
        nfe = new NFe();
        limparCamposDest();
        limparDadosIdent();
        organizaTablePagNFCe();
        montaTabelaProduto();
        montaTabelaNFeDet();
        tamanhoColulasTabelaItemBuscar();
    }



    private void popular() throws Exception {

        preencherDadosIdent();

        tableModelNFeDet.setData(nfe.detOrdenado());

        tableModelPag.setData(nfe.getPag());

    }

    /**
     * A null city throws at the first getter. A recipient is created if none exists, so the city
     * always has an object to attach to.
     */
    public void informarCidadeDet(final Cidade objeto) {

        txtDestMunicipio.setText(objeto.getNome());
        txtDestCodIbge.setText(objeto.codigoNFe());
        txtDestCodUf.setText(objeto.siglaUF());

        if (nfe.getDest() == null) {
            nfe.setDest( new NFeDestinatario());
        }

        nfe.getDest().informarCidade(objeto);
    }

    private void buscarCidadeDet(){
        JDialog janelaCidade =  FormPesquisaMunicipioDestNFe.getInstancia(repository);
        ChamarDialog.chamar(janelaCidade , true);
    }

    @Override
    public void setarDadosDoCliente(final Cliente cliente) {

        // The fields are cleared first so nothing from a previous recipient stays behind. Without
        // this, a CPF could remain when the new recipient has a CNPJ.
        limparCamposDest();

        // Only FISICA fills the CPF field. Any other type, including null, fills the CNPJ field.
        if(ETipoPessoa.FISICA.equals(cliente.getTipoPessoa())){
            txtDestCPF.setText(RetornaNumeros.extrairNumeros(cliente.getCpfCnpj()));
        }
        else{
            txtDestCNPJ.setText(RetornaNumeros.extrairNumeros(cliente.getCpfCnpj()));
        }

        txtDestNomeFantasia.setText(cliente.getNomeFantasia());
        txtDestRazaoSocial.setText(cliente.getRazaoSocial());

        // The state registration is shown for a JURIDICA that is not exempt, or for any ICMS
        // contributor. Otherwise the field is cleared.
        if((ETipoPessoa.JURIDICA.equals(cliente.getTipoPessoa()) && !cliente.getIsento()) || cliente.getContribuinteIcms()){
            txtDestInscricaoEstadual.setText(cliente.getRgIe());
        }
        else{
            txtDestInscricaoEstadual.setText("");
        }

        txtDestLogradouro.setText(cliente.getEnderecoRua());
        txtDestBairro.setText(cliente.getEnderecoBairro());
        txtDestNumero.setText(cliente.getEnderecoNumero());
        txtDestCep.setText(RetornaNumeros.extrairNumeros(cliente.getEnderecoCep()));
        txtDestComplemento.setText(cliente.getEnderecoBairro());
        txtDestTelefone.setText(RetornaNumeros.extrairNumeros(cliente.getCelular()));
        // A null email becomes an empty string. Any other email is stored in lower case.
        txtDestEmail.setText(cliente.getEmail() != null ? cliente.getEmail().toLowerCase(): "");

        if(nfe.getDest() == null) {

            NFeDestinatario dest = new NFeDestinatario();
            dest.criarDest(cliente);
            // indIEDest "9" is set only when a new recipient is created from a client. An existing
            // recipient keeps its current value.
            dest.setDest_indIEDest("9");

            nfe.setDest(dest);

        } else {
            nfe.getDest().criarDest(cliente);
        }

        // idDest is 2 when the emitter UF differs from the recipient UF, and 1 otherwise. For
        // example, SP and RJ give 2, while SP and SP give 1. The emitter UF must not be null,
        // because equals is called on it.
        if(!nfe.getEmit().getEmit_UF().equals(nfe.getDest().getDest_UF())){
            nfe.getCabecalho().setIdDest(2);
        }
        else{
            nfe.getCabecalho().setIdDest(1);
        }

        // This runs last, after the recipient exists. It refills the municipality, IBGE code and
        // UF fields that were cleared at the start.
        informarCidadeDet(cliente.getCidade());
    }

    private void buscarClienteDest(){

        janela = FormPesquisaClienteDestNFe.getInstancia();
        FormPesquisaClienteDestNFe.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, true);
    }

    private void limparCamposDest(){
        txtDestCPF.setText(null);
        txtDestCNPJ.setText(null);
        txtDestNomeFantasia.setText(null);
        txtDestRazaoSocial.setText(null);
        txtDestLogradouro.setText(null);
        txtDestBairro.setText(null);
        txtDestNumero.setText(null);
        txtDestCep.setText(null);
        txtDestComplemento.setText(null);
        txtDestInscricaoEstadual.setText( null);
        txtDestMunicipio.setText(null);
        txtDestCodIbge.setText(null);
        txtDestCodUf.setText(null);

        txtDestTelefone.setText(null);
        txtDestEmail.setText(null);
    }

    @Override
    public void setarDadosDoFornecedor(final Fornecedor fornecedor) {

        limparCamposDest();

        if(ETipoPessoa.FISICA.equals(fornecedor.getTipoPessoa())){
            txtDestCPF.setText(RetornaNumeros.extrairNumeros(fornecedor.getCnpj()));
        }
        else{
            txtDestCNPJ.setText(RetornaNumeros.extrairNumeros(fornecedor.getCnpj()));
        }

        txtDestNomeFantasia.setText(fornecedor.getNomeFantasia());
        txtDestRazaoSocial.setText(fornecedor.getRazaoSocial());

        txtDestInscricaoEstadual.setText(fornecedor.getIe());
        txtDestLogradouro.setText(fornecedor.getEndereco());
        txtDestBairro.setText(fornecedor.getBairro());
        txtDestNumero.setText(fornecedor.getNumero());
        txtDestCep.setText(RetornaNumeros.extrairNumeros(fornecedor.getCep()));
        txtDestComplemento.setText(fornecedor.getBairro());

        txtDestTelefone.setText(RetornaNumeros.extrairNumeros(fornecedor.getFone()));
        txtDestEmail.setText(fornecedor.getEmail() != null ? fornecedor.getEmail().toLowerCase(): "");

        if(nfe.getDest() == null){

            var dest = new NFeDestinatario();
            dest.criarDest(fornecedor);

            nfe.setDest(dest);

        } else {
            nfe.getDest().criarDest(fornecedor);
        }

        if(!nfe.getEmit().getEmit_UF().equals(nfe.getDest().getDest_UF())){
            nfe.getCabecalho().setIdDest(2);
        }
        else{
            nfe.getCabecalho().setIdDest(1);
        }

        informarCidadeDet(fornecedor.getCidade());

    }

    private void buscarFornecedorDest() {
        janela = FormPesquisaFornecedorDestNFe.getInstancia();
        FormPesquisaFornecedorDestNFe.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, true);
    }

    private void adicionarPagNFCe() {

        if(faltaPagamento()) {

            // Only an empty or blank value is rejected here. Any other text goes to CampoUtil.rDF2
            // as it is.
            if (txtPagNFCeValor.getText().trim().length() > 0) {
                String pagamentoNFCe = txtPagTpNFCe.getSelectedItem().toString();
                String tpIntegracao = txtPagNFCetpIntegra.getSelectedItem().toString();
                String tpBandeira = txtPagNFCetBand.getSelectedItem().toString();

                // The code is cut from fixed positions in each combo item. An item shorter than
                // the cut throws StringIndexOutOfBoundsException.
                String tpInt = tpIntegracao.substring(0, 1);
                String tpPag = pagamentoNFCe.substring(0, 2);
                String tpBand = tpBandeira.substring(0, 2);
                // For an item "XX=Texto", tPag is "XX" and xPag is "Texto". If the item has no
                // "=", indexOf returns -1 and xPag becomes the whole item.
                String xPag = pagamentoNFCe.substring(pagamentoNFCe.indexOf("=") + 1, pagamentoNFCe.length());
                BigDecimal vPag = CampoUtil.rDF2(txtPagNFCeValor.getText().trim());

                var nPag = new NFePag(tpPag, xPag, vPag, tpInt, txtPagNFCeCnpjIntegra.getText().trim(), tpBand, txtPagNFCecAut.getText().trim());
                // The payment is linked to the note before it enters the table. The totals are
                // recounted only after the add, so they include the new row.
                nPag.setNfe(nfe);

                tableModelPag.add(nPag);

                contabilizaPagamentos();

            } else {
                NotifyManager.aviso("Informe um valor válido no pagamento da NFC-e");
            }
        }
        else {
            NotifyManager.aviso("O valor dos pagamentos já é maior/igual ao valor da nota fiscal!");
        }
    }

    private void organizaTablePagNFCe() {

        var renderer = new StripedCellRenderer(12);
        tbRegistrosPagNFCe.setDefaultRenderer(Object.class, renderer);

        tbRegistrosPagNFCe.setModel(tableModelPag);
        tbRegistrosPagNFCe.getColumnModel().getColumn(0).setPreferredWidth(60);
        tbRegistrosPagNFCe.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbRegistrosPagNFCe.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbRegistrosPagNFCe.setRowHeight(18);
        // Column reordering is turned off, so the header lookup by name and the fixed widths keep
        // matching the model columns.
        tbRegistrosPagNFCe.getTableHeader().setReorderingAllowed(false);
        // A new header component is built for every cell. Only the "Tipo" column is left-aligned.
        tbRegistrosPagNFCe.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer(){
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                var header = new TableHeader(value + "");
                if(column == PegaColunaTabela.pegar(tbRegistrosPagNFCe, "Tipo")) {
                    header.setHorizontalAlignment(SwingConstants.LEFT);
                }

                return header;
            }
        });

        scrollPanePagNFCe.getVerticalScrollBar().setUI(new ModernScrollBarUI());
        scrollPanePagNFCe.getHorizontalScrollBar().setUI(new ModernScrollBarUI());
    }

    private void preencherDadosIdent() throws Exception {

      // The note is replaced by whatever CriarNFCeLimpa returns. popular fills the tables from
      // this same field afterwards, so this call must come first.
      nfe = CriarNFCeLimpa.criar(nfe, repository);

        // The stored key carries an "NFe" prefix, for example "NFe" followed by the digits. Only
        // the digits are shown.
        txtChaveNFe.setText(nfe.getCabecalho().getChave().replace("NFe", ""));
        txtnNF.setText(String.valueOf(nfe.getCabecalho().getNNF()));
        txtSerie.setText(String.valueOf(nfe.getCabecalho().getSerie()));
        // A tpEmis of 9 selects combo index 1, and any other value selects index 0. tpEmis is
        // unboxed here and on the next line, so a null value throws.
        txttpEmissao.setSelectedIndex(nfe.getCabecalho().getTpEmis().intValue() == 9 ? 1 : 0);
        tpEmissaoAnterior = nfe.getCabecalho().getTpEmis();
        txtEstado.setText(nfe.getEstado().toString());
        txtDelivery.setSelected(nfe.isDelivery());
    }

    private void limparDadosIdent() {
        txtDataCriacao.setText("");
        txtnNF.setText("");
        txtSerie.setText("");
        txtChaveNFe.setText("");
        txtEstado.setText("");
        txtDelivery.setSelected(false);
    }

    /**
     * panelCadDet must use a CardLayout, or this cast throws ClassCastException.
     */
    private void showCard(String card){

        CardLayout panel = (CardLayout) panelCadDet.getLayout();
        panel.show(panelCadDet, card);
    }

    private void lancarItemSelecionado(){

        // This does nothing when no product is selected. It clears the selection at the end, so a
        // second call has no effect until another product is chosen.
        if(produtoSelecionado != null){

            txtDetDescricao.setText("");
            txtDetDescricao.requestFocus();
            txtDetDescricao.selectAll();

            showCard("panelDet");
            produtoSelecionado = null;

        }
    }

    private void retormaLancamentoItem(){

        showCard("panelDet");
        focoPesquisar();
    }


}
