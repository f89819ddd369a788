/*
 * Shows one NF-e in a tabbed Swing dialog, lets the user edit it, and saves it through
 * NFeRepository. popularComNFe copies a note model into the fields, and montarNFe copies the
 * fields back just before saving. The search and adjustment dialogs opened from here receive this
 * form as their EmissaoNFe and call back setarDadosDoCliente, setarDadosDoFornecedor,
 * confirmarItemLancamentoDet and aplicarDesconto/Acrescimo/Frete. Each of those callbacks changes
 * the shared nfe, recalculates totals with NFeCalcularTotais and refreshes the item table and the
 * totals label. The field nfe must be set by start, clonar or popularComNFe before any button is
 * used. fechar clears the static instance, so the next getInstancia builds a fresh dialog.
 */
package com.galrinia.formulario.fiscal.nfe.v2;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.formulario.fiscal.nfe.v2.acrescimo.FormNFeAplicarAcrescimo;
import com.galrinia.formulario.fiscal.nfe.v2.desconto.FormNFeAplicarDesconto;
import com.galrinia.formulario.fiscal.nfe.v2.det.FormConfirmaItem;
import com.galrinia.formulario.fiscal.nfe.v2.frete.FormNFeAplicarFrete;
import com.galrinia.formulario.fiscal.nfe.v2.pesquisa.FormPesquisaClienteDestNFe;
import com.galrinia.formulario.fiscal.nfe.v2.pesquisa.FormPesquisaFornecedorDestNFe;
import com.galrinia.formulario.fiscal.nfe.v2.pesquisa.FormPesquisaMunicipioDestNFe;
import com.galrinia.formulario.fiscal.nfe.v2.pesquisa.FormPesquisaMunicipioLocalEntregaNFe;
import com.galrinia.formulario.fiscal.nfe.v2.pesquisa.FormPesquisaMunicipioLocalRetiradaNFe;
import com.galrinia.formulario.fiscal.nfe.v2.pesquisa.FormPesquisaTransportadoraNFe;
import com.galrinia.helpers.rateio.descontoacrescimo.NFeRateioDescOutro;
import com.galrinia.interfaces.EmissaoNFe;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Transportadora;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDestinatario;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.NFeInfo;
import com.galrinia.modelo.nfe.v2.NFeLocalEntrega;
import com.galrinia.modelo.nfe.v2.NFeLocalRetirada;
import com.galrinia.modelo.nfe.v2.NFePag;
import com.galrinia.modelo.nfe.v2.servico.CriarObjetoNFe;
import com.galrinia.modelo.nfe.v2.servico.totais.NFeCalcularTotais;
import com.galrinia.modelo.nfe.v2.tributacao.TributadorNFe;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.RetornaNumeros;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry and editing of an NF-e (model 55): identification, recipient, items, transport, delivery
 * and pick-up places and additional information. Items are taxed through FormConfirmaItem. Only a
 * PENDENTE or RECUSADA note can be saved; any other is shown read-only. One instance is shared
 * through getInstancia and cleared when the dialog closes.
 */
public class FormDetalharNFe extends JDialog implements EmissaoNFe {

    private static final Logger log = LoggerFactory.getLogger(FormDetalharNFe.class);

    /**
     * Holds the single instance handed out by getInstancia; it is null again after each fechar.
     */
    private static FormDetalharNFe formulario;

    /**
     * Used for the save and passed to the municipality and carrier search dialogs.
     */
    private final NFeRepository repository;
    private final ProdutoRepository produtoRepository = new ProdutoRepository();
    /**
     * Holds the note being edited. It stays null until popularComNFe runs, and while it is null
     * editavel returns false.
     */
    private NFe nfe;
    /**
     * Holds the sub-dialog opened last (search, item confirmation, discount, surcharge, freight)
     * so it can be shown modally; fechar sets it to null.
     */
    private JDialog janela;

    /**
     * Each "path:Header" pair maps an NFeDet property to a column, and dotted paths such as
     * imposto.icms_vicms read nested tax values. The order of the pairs gives the order of the 16
     * columns.
     */
    private final ObjectTableModel<NFeDet> tableModelNFeDet = new ObjectTableModel<>(new AnnotationResolver(NFeDet.class),
            "nitem:N.Item,cprod:Código,xprod:Descrição,qcom:Qtde,vuncom:Valor Unit.,vprod:Valor Total,ncm:NCM,cfop:Cfop,"
            + "imposto.icms_cst:CST/CSOSN,imposto.icms_vicms:Vlr. ICMS,imposto.pis_vpis:Vlr. PIS,imposto.cofins_vcofins:Vlr. Cofins,"
            + "imposto.ipi_vipi:Vl. IPI,vdesc:Desconto,voutro:Outros,vfrete:Frete");
    /**
     * Holds the results of pesquisarProduto; the row selected here is what
     * lancarProdutoSelecionado turns into an item.
     */
    private final ObjectTableModel<Produto> tableModelProdutoBusca = new ObjectTableModel<>(new AnnotationResolver(Produto.class),
            "codigo:Código,descricao:Descrição,precoVenda:R$ Venda");

    public FormDetalharNFe(NFeRepository repository) {
        this.repository = repository;
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Escape goes through fechar, as the window close button does, so the static instance is
        // cleared on every way of closing.
        getRootPane().registerKeyboardAction(e -> fechar(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Creates the dialog only when none exists. While one is open, the repository argument is
     * ignored and the existing dialog is returned.
     */
    public static FormDetalharNFe getInstancia(NFeRepository repository) {
        if (formulario == null) {
            formulario = new FormDetalharNFe(repository);
        }
        return formulario;
    }

    private void initComponents() {
        // The frame does not close by itself; the window listener below routes the close click to
        // fechar, which also resets the static instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("NOTA FISCAL ELETRÔNICA - NF-e");
        setMinimumSize(new java.awt.Dimension(1100, 680));
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                fechar();
            }
        });

        // Each tab is built by a painel method that also sets which of its fields are read-only.
        JTabbedPane abas = new JTabbedPane();
        abas.addTab("Identificação", painelIdentificacao());
        abas.addTab("Destinatário", painelDestinatario());
        abas.addTab("Itens", painelItens());
        abas.addTab("Transporte", painelTransporte());
        abas.addTab("Entrega / Retirada", painelLocais());
        txtInfoAdicionais.setLineWrap(true);
        abas.addTab("Informações adicionais", new JScrollPane(txtInfoAdicionais));

        // The totals label and the save button share the footer; btSalvar is enabled or disabled
        // in popularComNFe.
        JPanel rodape = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 8));
        lbTotais.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        rodape.add(lbTotais);
        btSalvar.setText("Gravar NF-e");
        btSalvar.addActionListener(evt -> salvar());
        rodape.add(btSalvar);
        btFecharJanela.setText("Fechar janela");
        btFecharJanela.addActionListener(evt -> fechar());
        rodape.add(btFecharJanela);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(abas, BorderLayout.CENTER);
        getContentPane().add(rodape, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    private JPanel painelIdentificacao() {
        JPanel painel = grade();
        // The access key, number, series and status come from the note model and are only
        // displayed, so the user cannot edit them.
        txtChaveNFe.setEditable(false);
        txtnNF.setEditable(false);
        txtSerie.setEditable(false);
        txtEstado.setEditable(false);
        adicionar(painel, "Chave de acesso", txtChaveNFe);
        adicionar(painel, "Número", txtnNF);
        adicionar(painel, "Série", txtSerie);
        adicionar(painel, "Situação", txtEstado);
        adicionar(painel, "Natureza da operação", txtNatOpe);
        adicionar(painel, "CFOP", txtCfop);
        adicionar(painel, "Tipo", txtTpNF);
        adicionar(painel, "Finalidade", txtFinNFe);
        adicionar(painel, "Movimentar estoque", txtMovimentarEstoque);
        return envolver(painel);
    }

    private JPanel painelDestinatario() {
        JPanel painel = grade();
        adicionar(painel, "CNPJ", txtDestCNPJ);
        adicionar(painel, "CPF", txtDestCPF);
        adicionar(painel, "Nome / Razão social", txtDestRazaoSocial);
        adicionar(painel, "Inscrição estadual", txtDestInscricaoEstadual);
        adicionar(painel, "Logradouro", txtDestLogradouro);
        adicionar(painel, "Número", txtDestNumero);
        adicionar(painel, "Complemento", txtDestComplemento);
        adicionar(painel, "Bairro", txtDestBairro);
        adicionar(painel, "CEP", txtDestCep);
        // Municipality, IBGE code and UF are read-only because they are filled only when a city is
        // chosen. salvar then checks the IBGE field to make sure a municipality was selected.
        txtDestMunicipio.setEditable(false);
        txtDestCodIbge.setEditable(false);
        txtDestCodUf.setEditable(false);
        adicionar(painel, "Município", txtDestMunicipio);
        adicionar(painel, "Cód. IBGE", txtDestCodIbge);
        adicionar(painel, "UF", txtDestCodUf);
        adicionar(painel, "Telefone", txtDestTelefone);
        adicionar(painel, "E-mail", txtDestEmail);

        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // The search dialog receives this form through informarTela and later calls
        // setarDadosDoCliente on it.
        botoes.add(botao("Buscar cliente", () -> {
            janela = FormPesquisaClienteDestNFe.getInstancia();
            FormPesquisaClienteDestNFe.getInstancia().informarTela(this);
            ChamarDialog.chamar(janela, true);
        }));
        botoes.add(botao("Buscar fornecedor", () -> {
            janela = FormPesquisaFornecedorDestNFe.getInstancia();
            FormPesquisaFornecedorDestNFe.getInstancia().informarTela(this);
            ChamarDialog.chamar(janela, true);
        }));
        // The municipality search gets the repository, not this form, and opens modally.
        botoes.add(botao("Buscar município", () -> ChamarDialog.chamar(FormPesquisaMunicipioDestNFe.getInstancia(repository), true)));
        JPanel externo = envolver(painel);
        externo.add(botoes, BorderLayout.SOUTH);
        return externo;
    }

    private JPanel painelItens() {
        JPanel busca = new JPanel(new FlowLayout(FlowLayout.LEFT));
        busca.add(new JLabel("Produto (código ou descrição)"));
        txtDetDescricao.setColumns(30);
        // Pressing Enter in the search field runs the product search.
        txtDetDescricao.addActionListener(evt -> pesquisarProduto());
        busca.add(txtDetDescricao);
        busca.add(new JLabel("Quantidade"));
        txtDetQuantidade.setColumns(8);
        busca.add(txtDetQuantidade);
        busca.add(new JLabel("Valor unit. R$"));
        txtDetValor.setColumns(10);
        busca.add(txtDetValor);
        busca.add(botao("Lançar item", this::lancarProdutoSelecionado));

        tbRegistrosProdutos.setModel(tableModelProdutoBusca);
        // A double click on a found product pre-fills the quantity and the unit price; the item is
        // added only through "Lançar item".
        tbRegistrosProdutos.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    produtoEscolhido();
                }
            }
        });
        tbRegistrosDet.setModel(tableModelNFeDet);
        // With 16 columns, automatic resizing is turned off so each column keeps its width and the
        // table scrolls sideways.
        tbRegistrosDet.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistrosDet.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    // A double click reopens the item in FormConfirmaItem; editarSelecao ignores
                    // it when the note is read-only.
                    editarSelecao();
                }
            }
        });

        JPanel tabelas = new JPanel(new GridLayout(2, 1, 0, 6));
        JScrollPane scrollProdutos = new JScrollPane(tbRegistrosProdutos);
        scrollProdutos.setBorder(javax.swing.BorderFactory.createTitledBorder("Produtos encontrados"));
        JScrollPane scrollDet = new JScrollPane(tbRegistrosDet);
        scrollDet.setBorder(javax.swing.BorderFactory.createTitledBorder("Itens da nota"));
        tabelas.add(scrollProdutos);
        tabelas.add(scrollDet);

        JPanel acoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        acoes.add(botao("Editar item", this::editarSelecao));
        acoes.add(botao("Remover item", this::removerItemLancado));
        // The discount, surcharge and freight dialogs get this form through informarJanela and
        // answer by calling aplicarDesconto, aplicarAcrescimo or aplicarFrete.
        acoes.add(botao("Desconto", () -> {
            janela = FormNFeAplicarDesconto.getInstancia();
            FormNFeAplicarDesconto.getInstancia().informarJanela(this);
            ChamarDialog.chamar(janela, true);
        }));
        acoes.add(botao("Acréscimo", () -> {
            janela = FormNFeAplicarAcrescimo.getInstancia();
            FormNFeAplicarAcrescimo.getInstancia().informarJanela(this);
            ChamarDialog.chamar(janela, true);
        }));
        acoes.add(botao("Frete", () -> {
            janela = FormNFeAplicarFrete.getInstancia();
            FormNFeAplicarFrete.getInstancia().informarJanela(this);
            ChamarDialog.chamar(janela, true);
        }));

        JPanel painel = new JPanel(new BorderLayout());
        painel.add(busca, BorderLayout.NORTH);
        painel.add(tabelas, BorderLayout.CENTER);
        painel.add(acoes, BorderLayout.SOUTH);
        return painel;
    }

    private JPanel painelTransporte() {
        JPanel painel = grade();
        adicionar(painel, "Modalidade do frete", txtModFrete);
        txtTranspNome.setEditable(false);
        txtTranspDocumento.setEditable(false);
        adicionar(painel, "Transportadora", txtTranspNome);
        adicionar(painel, "CNPJ / CPF", txtTranspDocumento);
        adicionar(painel, "Placa do veículo", txtVeicPlaca);
        adicionar(painel, "UF do veículo", txtVeicUf);
        adicionar(painel, "RNTC", txtVeicRntc);
        adicionar(painel, "Quantidade de volumes", txtVolQVol);
        adicionar(painel, "Espécie", txtVolEsp);
        adicionar(painel, "Marca", txtVolMarca);
        adicionar(painel, "Peso líquido", txtVolPesoL);
        adicionar(painel, "Peso bruto", txtVolPesoB);
        JPanel externo = envolver(painel);
        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // The carrier search is opened with the repository; the chosen carrier reaches the note
        // through setarDadosDoTransportadora.
        botoes.add(botao("Buscar transportadora", () -> ChamarDialog.chamar(FormPesquisaTransportadoraNFe.getInstancia(repository), true)));
        externo.add(botoes, BorderLayout.SOUTH);
        return externo;
    }

    private JPanel painelLocais() {
        JPanel painel = grade();
        // The delivery and pick-up municipality fields only display the city. The city itself is
        // written into the model by informarCidadeLocalEntregra and informarRetiradaNFe, never
        // read back from these fields.
        txtEntregaMunicipio.setEditable(false);
        txtRetiradaMunicipio.setEditable(false);
        adicionar(painel, "Entrega - CNPJ/CPF", txtEntregaDocumento);
        adicionar(painel, "Entrega - logradouro", txtEntregaLogradouro);
        adicionar(painel, "Entrega - número", txtEntregaNumero);
        adicionar(painel, "Entrega - bairro", txtEntregaBairro);
        adicionar(painel, "Entrega - município", txtEntregaMunicipio);
        adicionar(painel, "Retirada - CNPJ/CPF", txtRetiradaDocumento);
        adicionar(painel, "Retirada - logradouro", txtRetiradaLogradouro);
        adicionar(painel, "Retirada - número", txtRetiradaNumero);
        adicionar(painel, "Retirada - bairro", txtRetiradaBairro);
        adicionar(painel, "Retirada - município", txtRetiradaMunicipio);
        JPanel externo = envolver(painel);
        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        botoes.add(botao("Município de entrega", () -> ChamarDialog.chamar(FormPesquisaMunicipioLocalEntregaNFe.getInstancia(repository), true)));
        botoes.add(botao("Município de retirada", () -> ChamarDialog.chamar(FormPesquisaMunicipioLocalRetiradaNFe.getInstancia(repository), true)));
        externo.add(botoes, BorderLayout.SOUTH);
        return externo;
    }

    private static JPanel grade() {
        // Zero rows with two columns lets the grid grow one row per label and field pair added by
        // adicionar.
        JPanel painel = new JPanel(new GridLayout(0, 2, 10, 6));
        painel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        return painel;
    }

    private static JPanel envolver(JPanel painel) {
        // Placing the grid at NORTH keeps it at its preferred height instead of stretching its
        // rows over the whole tab. Callers may add a button bar at SOUTH.
        JPanel externo = new JPanel(new BorderLayout());
        externo.add(painel, BorderLayout.NORTH);
        return externo;
    }

    private static void adicionar(JPanel painel, String rotulo, JComponent campo) {
        painel.add(new JLabel(rotulo));
        painel.add(campo);
    }

    /**
     * Wraps a Runnable as the button action, so the panels can use lambdas and method references.
     */
    private static JButton botao(String texto, Runnable acao) {
        JButton botao = new JButton(texto);
        botao.addActionListener(evt -> acao.run());
        return botao;
    }

    private boolean editavel() {
        // Only a loaded note in state PENDENTE or RECUSADA can be changed. This flag controls the
        // save button, adding, editing and removing items, and salvar itself.
        return nfe != null && (nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA));
    }

    /**
     * A new note with number and access key already taken from the configuration.
     */
    public void start() {
        try {
            // If creating the note fails, the user only gets a warning, and nfe keeps whatever
            // value it had before.
            popularComNFe(CriarObjetoNFe.criar());
        } catch (Exception e) {
            log.error("Erro ao iniciar o formulário", e);
            NotifyManager.aviso(this, "Problemas ao criar a nota fiscal\n" + e.getMessage());
        }
    }

    /**
     * A new pending note, with its own number and key, carrying the content of the given one.
     */
    public void clonar(NFe nfeOrigem) {
        // No exception handling here, so a failure in CriarObjetoNFe.clonar reaches the caller.
        popularComNFe(CriarObjetoNFe.clonar(nfeOrigem));
    }

    @Override
    public void popularComNFe(NFe nfe) {
        this.nfe = nfe;
        // The stored key may begin with "NFe", which is removed for display; a null key shows as
        // empty.
        txtChaveNFe.setText(StringUtils.defaultString(nfe.getCabecalho().getChave()).replace("NFe", ""));
        txtnNF.setText(String.valueOf(nfe.getCabecalho().getNNF()));
        txtSerie.setText(String.valueOf(nfe.getCabecalho().getSerie()));
        txtEstado.setText(String.valueOf(nfe.getEstado()));
        txtNatOpe.setText(nfe.getCabecalho().getNatOpe());
        txtCfop.setText(nfe.getCabecalho().getCfopNatOpe());
        // A tpNF of 0 selects "0 - Entrada"; any other value, null included, selects "1 - Saída".
        txtTpNF.setSelectedIndex(Integer.valueOf(0).equals(nfe.getCabecalho().getTpNF()) ? 0 : 1);
        Integer finNFe = nfe.getCabecalho().getFinNFe();
        // finNFe from 1 to 4 maps to index finNFe - 1, so 4 selects "4 - Devolução de mercadoria"
        // at index 3. Null or out-of-range values fall back to index 0, "1 - NF-e normal".
        txtFinNFe.setSelectedIndex(finNFe == null || finNFe < 1 || finNFe > 4 ? 0 : finNFe - 1);
        // Only Boolean.TRUE selects "Sim"; false and null both show "Não".
        txtMovimentarEstoque.setSelectedIndex(Boolean.TRUE.equals(nfe.getMovimentarEstoque()) ? 1 : 0);
        txtInfoAdicionais.setText(nfe.getInfo() != null ? StringUtils.defaultString(nfe.getInfo().getInfAdic_infCpl()) : "");

        // The fields are cleared first so that a note without a recipient does not show the one
        // from a note loaded earlier in the same dialog.
        limparDestinatario();
        if (nfe.getDest() != null) {
            // Only the digits of CPF and CNPJ are shown; montarNFe strips non-digits again when
            // saving.
            txtDestCPF.setText(RetornaNumeros.extrairNumeros(nfe.getDest().getDest_CPF()));
            txtDestCNPJ.setText(RetornaNumeros.extrairNumeros(nfe.getDest().getDest_CNPJ()));
            txtDestInscricaoEstadual.setText(nfe.getDest().getDest_IE());
            txtDestRazaoSocial.setText(nfe.getDest().getDest_xNome());
            txtDestLogradouro.setText(nfe.getDest().getDest_xLgr());
            txtDestNumero.setText(nfe.getDest().getDest_nro());
            txtDestComplemento.setText(nfe.getDest().getDest_xCpl());
            txtDestBairro.setText(nfe.getDest().getDest_xBairro());
            txtDestCep.setText(nfe.getDest().getDest_CEP());
            txtDestMunicipio.setText(nfe.getDest().getDest_xMun());
            txtDestCodIbge.setText(nfe.getDest().getDest_cMun());
            txtDestCodUf.setText(nfe.getDest().getDest_UF());
            txtDestTelefone.setText(nfe.getDest().getDest_fone());
            txtDestEmail.setText(nfe.getDest().getDest_eMail());
        }

        // getTransp is read without a null check, so every note given to this method must carry a
        // transport part.
        txtModFrete.setSelectedIndex(indiceModFrete(nfe.getTransp().getTransp_modFrete()));
        txtTranspNome.setText(nfe.getTransp().getTransp_xNome());
        // The carrier document field shows the CNPJ when it is not blank and otherwise the CPF.
        txtTranspDocumento.setText(StringUtils.isNotBlank(nfe.getTransp().getTranps_CNPJ()) ? nfe.getTransp().getTranps_CNPJ() : nfe.getTransp().getTransp_CPF());
        txtVeicPlaca.setText(nfe.getTransp().getTransp_veic_placa());
        txtVeicUf.setText(nfe.getTransp().getTransp_veic_UF());
        txtVeicRntc.setText(nfe.getTransp().getTransp_veic_RNTC());
        // decimal turns a null quantity or weight into an empty field instead of the text "null".
        txtVolQVol.setText(decimal(nfe.getTransp().getTransp_vol_qVol()));
        txtVolEsp.setText(nfe.getTransp().getTransp_vol_esp());
        txtVolMarca.setText(nfe.getTransp().getTransp_vol_marca());
        txtVolPesoL.setText(decimal(nfe.getTransp().getTransp_vol_pesoL()));
        txtVolPesoB.setText(decimal(nfe.getTransp().getTransp_vol_pesoB()));

        // a stored note with no delivery or pick-up place is loaded without these parts
        if (nfe.getLocalEntrega() == null) {
            // Creating these parts here means montarNFe and the municipality callbacks can set
            // their fields without null checks.
            nfe.setLocalEntrega(new NFeLocalEntrega());
        }
        if (nfe.getLocalRetirada() == null) {
            nfe.setLocalRetirada(new NFeLocalRetirada());
        }
        txtEntregaDocumento.setText(StringUtils.isNotBlank(nfe.getLocalEntrega().getLocEnt_CNPJ()) ? nfe.getLocalEntrega().getLocEnt_CNPJ() : nfe.getLocalEntrega().getLocEnt_CPF());
        txtEntregaLogradouro.setText(nfe.getLocalEntrega().getLocEnt_xLgr());
        txtEntregaNumero.setText(nfe.getLocalEntrega().getLocEnt_nro());
        txtEntregaBairro.setText(nfe.getLocalEntrega().getLocEnt_xBairro());
        txtEntregaMunicipio.setText(nfe.getLocalEntrega().getLocEnt_xMun());
        txtRetiradaDocumento.setText(StringUtils.isNotBlank(nfe.getLocalRetirada().getLocRet_CNPJ()) ? nfe.getLocalRetirada().getLocRet_CNPJ() : nfe.getLocalRetirada().getLocRet_CPF());
        txtRetiradaLogradouro.setText(nfe.getLocalRetirada().getLocRet_xLgr());
        txtRetiradaNumero.setText(nfe.getLocalRetirada().getLocRet_nro());
        txtRetiradaBairro.setText(nfe.getLocalRetirada().getLocRet_xBairro());
        txtRetiradaMunicipio.setText(nfe.getLocalRetirada().getLocRet_xMun());

        // The item table is refilled from detOrdenado, so rows appear in the order that method
        // returns.
        tableModelNFeDet.setData(nfe.detOrdenado());
        preencherTotais();

        // editavel is checked only after the note is loaded; a read-only note keeps saving
        // disabled and triggers a notice, though the fields still accept typing.
        btSalvar.setEnabled(editavel());
        if (!editavel()) {
            MensagemUtil.mensagemGrande("A Nota Fiscal não esta PENDENTE/RECUSADA para aceitar edições, só é possível visualizar os dados.");
        }
    }

    private static String decimal(BigDecimal valor) {
        // A null value becomes an empty string, which keeps the totals label and the volume fields
        // blank.
        return valor == null ? "" : CampoUtil.converteBigDecimal2String(valor);
    }

    private static BigDecimal decimal(JTextField campo) {
        // A blank field becomes null so the optional transport values are not stored as zero; text
        // that CampoUtil cannot parse throws from here.
        return StringUtils.isBlank(campo.getText()) ? null : CampoUtil.DF2Extado(campo.getText().trim());
    }

    private static int indiceModFrete(String modFrete) {
        if (modFrete == null) {
            // A missing code selects the last entry, "9 - Sem frete".
            return MOD_FRETE.length - 1;
        }
        for (int i = 0; i < MOD_FRETE.length; i++) {
            // Matching the code plus a space against the start of the entry finds the whole code,
            // so "2" matches "2 - Por conta de terceiros" at index 2. An unknown code falls
            // through to the last entry.
            if (MOD_FRETE[i].startsWith(modFrete + " ")) {
                return i;
            }
        }
        return MOD_FRETE.length - 1;
    }

    private void limparDestinatario() {
        // Covers every recipient field that popularComNFe and popularDestinatario fill.
        for (JTextField campo : new JTextField[]{txtDestCPF, txtDestCNPJ, txtDestInscricaoEstadual, txtDestRazaoSocial,
            txtDestLogradouro, txtDestNumero, txtDestComplemento, txtDestBairro, txtDestCep, txtDestMunicipio,
            txtDestCodIbge, txtDestCodUf, txtDestTelefone, txtDestEmail}) {
            campo.setText("");
        }
    }

    /**
     * The recipient's city; a recipient is created when the note has none.
     */
    public void informarCidadeDet(final Cidade objeto) {
        // The display fields are filled first, and then the model recipient takes the same city
        // through informarCidade.
        txtDestMunicipio.setText(objeto.getNome());
        txtDestCodIbge.setText(objeto.codigoNFe());
        txtDestCodUf.setText(objeto.siglaUF());
        if (nfe.getDest() == null) {
            nfe.setDest(new NFeDestinatario());
        }
        nfe.getDest().informarCidade(objeto);
    }

    public void informarCidadeLocalEntregra(final Cidade objeto) {
        // Assumes popularComNFe has already created localEntrega.
        nfe.getLocalEntrega().informarCidade(objeto);
        // Shown as "name - UF", unlike the recipient, which has separate municipality and UF
        // fields.
        txtEntregaMunicipio.setText(objeto.getNome() + " - " + objeto.siglaUF());
    }

    public void informarRetiradaNFe(final Cidade objeto) {
        // Assumes popularComNFe has already created localRetirada.
        nfe.getLocalRetirada().informarCidade(objeto);
        txtRetiradaMunicipio.setText(objeto.getNome() + " - " + objeto.siglaUF());
    }

    /**
     * The carrier of the note: a CNPJ of 14 digits or else a CPF, name, registration and address.
     */
    public void setarDadosDoTransportadora(Transportadora transportadora) {
        // The carrier's CNPJ field is reduced to digits. Exactly 14 digits count as a CNPJ; any
        // other length, null included, is stored as the CPF and the other document is cleared.
        String documento = RetornaNumeros.extrairNumeros(transportadora.getCnpj());
        if (documento != null && documento.length() == 14) {
            nfe.getTransp().setTranps_CNPJ(documento);
            nfe.getTransp().setTransp_CPF(null);
        } else {
            nfe.getTransp().setTransp_CPF(documento);
            nfe.getTransp().setTranps_CNPJ(null);
        }
        nfe.getTransp().setTransp_xNome(transportadora.getRazaoSocial());
        nfe.getTransp().setTransp_IE(transportadora.getIe());
        // Joins street and number with a space and trims the result, so a missing number leaves
        // just the street, and two missing parts leave an empty string.
        nfe.getTransp().setTransp_xEnder(StringUtils.trimToEmpty(StringUtils.defaultString(transportadora.getEndereco()) + " " + StringUtils.defaultString(transportadora.getNumero())));
        // Without a city, the municipality and UF stored earlier on the transport part stay as
        // they were.
        if (transportadora.getCidade() != null) {
            nfe.getTransp().setTransp_xMun(transportadora.getCidade().getNome());
            nfe.getTransp().setTransp_UF(transportadora.getCidade().siglaUF());
        }
        txtTranspNome.setText(transportadora.getRazaoSocial());
        // Shows the digits that were stored, whichever document they went into.
        txtTranspDocumento.setText(documento);
    }

    @Override
    public void setarDadosDoCliente(Cliente cliente) {
        if (nfe.getDest() == null) {
            nfe.setDest(new NFeDestinatario());
        }
        // criarDest fills the recipient from the client; atualizarDestinatario then adds the city,
        // sets idDest and refreshes the screen.
        nfe.getDest().criarDest(cliente);
        atualizarDestinatario(cliente.getCidade());
    }

    @Override
    public void setarDadosDoFornecedor(Fornecedor fornecedor) {
        if (nfe.getDest() == null) {
            nfe.setDest(new NFeDestinatario());
        }
        // Same path as for a client, with the supplier as the source.
        nfe.getDest().criarDest(fornecedor);
        atualizarDestinatario(fornecedor.getCidade());
    }

    /**
     * Shows the recipient just built and sets idDest: 2 when its state differs from the
     * emitter's.
     */
    private void atualizarDestinatario(Cidade cidade) {
        if (cidade != null) {
            // Without a city, the recipient keeps whatever UF criarDest gave it, and that UF
            // decides idDest.
            nfe.getDest().informarCidade(cidade);
        }
        NFeDestinatario dest = nfe.getDest();
        // For example, an emitter UF of "SP" and a recipient UF of "RJ" give 2. Equal UFs, or a
        // null emitter UF, give 1.
        nfe.getCabecalho().setIdDest(nfe.getEmit().getEmit_UF() != null && !nfe.getEmit().getEmit_UF().equals(dest.getDest_UF()) ? 2 : 1);
        popularDestinatario(dest);
    }

    private void popularDestinatario(NFeDestinatario dest) {
        txtDestCPF.setText(RetornaNumeros.extrairNumeros(dest.getDest_CPF()));
        txtDestCNPJ.setText(RetornaNumeros.extrairNumeros(dest.getDest_CNPJ()));
        txtDestInscricaoEstadual.setText(dest.getDest_IE());
        txtDestRazaoSocial.setText(dest.getDest_xNome());
        txtDestLogradouro.setText(dest.getDest_xLgr());
        txtDestNumero.setText(dest.getDest_nro());
        txtDestComplemento.setText(dest.getDest_xCpl());
        txtDestBairro.setText(dest.getDest_xBairro());
        txtDestCep.setText(dest.getDest_CEP());
        txtDestMunicipio.setText(dest.getDest_xMun());
        txtDestCodIbge.setText(dest.getDest_cMun());
        txtDestCodUf.setText(dest.getDest_UF());
        txtDestTelefone.setText(dest.getDest_fone());
        txtDestEmail.setText(dest.getDest_eMail());
    }

    private void pesquisarProduto() {
        // A blank search does nothing and leaves the previous results in place.
        if (StringUtils.isNotBlank(txtDetDescricao.getText())) {
            List<Produto> registros = new ArrayList<>();
            try {
                // On a repository failure the empty list stays, so the table below is cleared
                // instead of showing stale results.
                registros = produtoRepository.findAllByCodigoOrDescricaoOrReferencia(txtDetDescricao.getText().trim());
            } catch (Exception e) {
                log.error("Erro ao buscar produtos", e);
                NotifyManager.aviso(this, "Problemas ao buscar os produtos\n" + e.getMessage());
            }
            tableModelProdutoBusca.setData(registros);
            if (!registros.isEmpty()) {
                // Selecting the first row and moving focus there lets the user choose a product
                // from the keyboard right away.
                tbRegistrosProdutos.setRowSelectionInterval(0, 0);
                tbRegistrosProdutos.requestFocus();
            }
        }
    }

    private void produtoEscolhido() {
        int linha = tbRegistrosProdutos.getSelectedRow();
        if (linha > -1) {
            Produto produto = tableModelProdutoBusca.getValue(linha);
            // Quantity 1 is written in the comma-decimal form that CampoUtil.DF2Extado reads back
            // in lancarProdutoSelecionado.
            txtDetQuantidade.setText("1,00");
            // The unit price starts at the product's sale price and can be changed before the item
            // is added.
            txtDetValor.setText(CampoUtil.converteBigDecimal2String(produto.getPrecoVenda()));
            txtDetQuantidade.requestFocus();
            txtDetQuantidade.selectAll();
        }
    }

    /**
     * Builds the item from the chosen product, taxes it and opens its confirmation.
     */
    private void lancarProdutoSelecionado() {
        if (!editavel()) {
            return;
        }
        int linha = tbRegistrosProdutos.getSelectedRow();
        if (linha < 0) {
            NotifyManager.aviso(this, "Selecione um produto para lançar.");
            return;
        }
        try {
            Produto produto = tableModelProdutoBusca.getValue(linha);
            // An empty or malformed quantity or price throws here, and the catch below shows the
            // message.
            BigDecimal quantidade = CampoUtil.DF2Extado(txtDetQuantidade.getText().trim());
            BigDecimal valor = CampoUtil.DF2Extado(txtDetValor.getText().trim());
            // Both values must be strictly positive; for example, quantity "0,00" or price "-1,00"
            // is rejected before anything is built.
            if (quantidade.signum() <= 0 || valor.signum() <= 0) {
                NotifyManager.aviso(this, "Quantidade e o valor unitário devem ser maiores que ZERO!");
                return;
            }
            NFeDet det = new NFeDet(quantidade, valor, produto.getDescricao());
            // Product data is copied into the item, and then TributadorNFe returns the item with
            // its taxes computed for this note.
            det.converter(produto, false);
            det = TributadorNFe.tributar(nfe, det);
            // The item is not added here. FormConfirmaItem receives this form, the note and the
            // item, and adding happens only when it calls confirmarItemLancamentoDet.
            janela = FormConfirmaItem.getInstancia();
            FormConfirmaItem.getInstancia().informarJanela(this);
            FormConfirmaItem.getInstancia().informarNFe(nfe);
            FormConfirmaItem.getInstancia().informarItem(det);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            NotifyManager.aviso(this, e.getMessage());
            log.error("Erro ao lançar item", e);
        }
    }

    private void editarSelecao() {
        int linha = tbRegistrosDet.getSelectedRow();
        if (editavel() && linha > -1) {
            janela = FormConfirmaItem.getInstancia();
            FormConfirmaItem.getInstancia().informarJanela(this);
            FormConfirmaItem.getInstancia().informarNFe(nfe);
            // The row's own NFeDet object is passed, so the confirmation dialog edits the item
            // that is already in the note.
            FormConfirmaItem.getInstancia().informarItem(tableModelNFeDet.getValue(linha));
            ChamarDialog.chamar(janela, true);
        }
    }

    private void removerItemLancado() {
        int linha = tbRegistrosDet.getSelectedRow();
        // The item is removed only when the note is editable, a row is selected and the user
        // confirms.
        if (editavel() && linha > -1 && MensagemUtil.confirmacao("Remover o registro ?")) {
            NFeDet det = tableModelNFeDet.getValue(linha);
            // The item is removed from the note's own list, then the table is refilled from it and
            // the totals recalculated, so grid, model and label stay in step.
            nfe.getDet().remove(det);
            tableModelNFeDet.setData(nfe.detOrdenado());
            NFeCalcularTotais.calcular(nfe);
            preencherTotais();
        }
    }

    @Override
    public void confirmarItemLancamentoDet(NFeDet nfeDet) {
        // Called back by FormConfirmaItem after the user confirms a new item.
        nfe.adicionarDet(nfeDet);
        tableModelNFeDet.setData(nfe.detOrdenado());
        NFeCalcularTotais.calcular(nfe);
        preencherTotais();
        // Clears the product inputs and the search results and moves focus back to the search
        // field, ready for the next item.
        txtDetDescricao.setText("");
        txtDetQuantidade.setText("");
        txtDetValor.setText("");
        tableModelProdutoBusca.clear();
        txtDetDescricao.requestFocus();
    }

    @Override
    public void aplicarDesconto(BigDecimal valor) {
        // NFeRateioDescOutro splits the value across the items already in the note. The rows stay
        // the same objects, so fireTableDataChanged is enough and no setData is needed.
        NFeRateioDescOutro.descontoNFeDet(nfe.getDet(), valor);
        NFeCalcularTotais.calcular(nfe);
        tableModelNFeDet.fireTableDataChanged();
        preencherTotais();
    }

    @Override
    public void aplicarAcrescimo(BigDecimal valor) {
        // Surcharge takes the same path as the discount: split over the items, recalculate,
        // repaint.
        NFeRateioDescOutro.acrescimoNFeDet(nfe.getDet(), valor);
        NFeCalcularTotais.calcular(nfe);
        tableModelNFeDet.fireTableDataChanged();
        preencherTotais();
    }

    @Override
    public void aplicarFrete(BigDecimal valor) {
        // Freight takes the same path as the discount: split over the items, recalculate, repaint.
        NFeRateioDescOutro.freteNFeDet(nfe.getDet(), valor);
        NFeCalcularTotais.calcular(nfe);
        tableModelNFeDet.fireTableDataChanged();
        preencherTotais();
    }

    private void preencherTotais() {
        // Reads the totals already stored on the note, so callers must run
        // NFeCalcularTotais.calcular first; null totals show as empty text.
        lbTotais.setText("Produtos R$ " + decimal(nfe.getIcmsTotal().getICMS_Total_vProd())
                + "   ICMS R$ " + decimal(nfe.getIcmsTotal().getICMS_Total_vICMS())
                + "   Total da NF-e R$ " + decimal(nfe.getIcmsTotal().getICMS_Total_vNF()));
    }

    /**
     * Copies the fields into the note. The payment is the whole total in cash, or "90 - sem
     * pagamento" for a note of adjustment or return.
     */
    private void montarNFe() {
        // The nature of operation is trimmed, upper-cased and cut to its first 60 characters.
        nfe.getCabecalho().setNatOpe(StringUtils.left(txtNatOpe.getText().trim().toUpperCase(), 60));
        nfe.getCabecalho().setCfopNatOpe(txtCfop.getText().trim());
        // The combo index is the stored code: index 0 is entry and index 1 is exit. finNFe adds 1
        // because its list starts at code 1.
        nfe.getCabecalho().setTpNF(txtTpNF.getSelectedIndex());
        nfe.getCabecalho().setFinNFe(txtFinNFe.getSelectedIndex() + 1);
        nfe.setMovimentarEstoque(txtMovimentarEstoque.getSelectedIndex() != 0);

        if (nfe.getDest() == null) {
            nfe.setDest(new NFeDestinatario());
        }
        // trimToNull stores an empty CNPJ or CPF field as null rather than an empty string.
        nfe.getDest().setDest_CNPJ(StringUtils.trimToNull(RetornaNumeros.extrairNumeros(txtDestCNPJ.getText())));
        nfe.getDest().setDest_CPF(StringUtils.trimToNull(RetornaNumeros.extrairNumeros(txtDestCPF.getText())));
        nfe.getDest().setDest_xNome(txtDestRazaoSocial.getText().trim().toUpperCase());
        nfe.getDest().setDest_IE(txtDestInscricaoEstadual.getText().trim().toUpperCase());
        nfe.getDest().setDest_xLgr(txtDestLogradouro.getText().trim().toUpperCase());
        nfe.getDest().setDest_nro(txtDestNumero.getText().trim().toUpperCase());
        nfe.getDest().setDest_xCpl(txtDestComplemento.getText().trim().toUpperCase());
        nfe.getDest().setDest_xBairro(txtDestBairro.getText().trim().toUpperCase());
        nfe.getDest().setDest_CEP(RetornaNumeros.extrairNumeros(txtDestCep.getText()));
        nfe.getDest().setDest_fone(RetornaNumeros.extrairNumeros(txtDestTelefone.getText()));
        nfe.getDest().setDest_eMail(txtDestEmail.getText().trim().toLowerCase());
        // Country code and name are always fixed to this pair.
        nfe.getDest().setDest_cPais("1058");
        nfe.getDest().setDest_xPais("Brasil");

        // The first character of the chosen entry is the code, so this reverses indiceModFrete;
        // for example, "9 - Sem frete" stores "9".
        nfe.getTransp().setTransp_modFrete(MOD_FRETE[txtModFrete.getSelectedIndex()].substring(0, 1));
        nfe.getTransp().setTransp_veic_placa(StringUtils.trimToNull(txtVeicPlaca.getText().toUpperCase()));
        nfe.getTransp().setTransp_veic_UF(StringUtils.trimToNull(txtVeicUf.getText().toUpperCase()));
        nfe.getTransp().setTransp_veic_RNTC(StringUtils.trimToNull(txtVeicRntc.getText()));
        nfe.getTransp().setTransp_vol_qVol(decimal(txtVolQVol));
        nfe.getTransp().setTransp_vol_esp(StringUtils.trimToNull(txtVolEsp.getText()));
        nfe.getTransp().setTransp_vol_marca(StringUtils.trimToNull(txtVolMarca.getText()));
        nfe.getTransp().setTransp_vol_pesoL(decimal(txtVolPesoL));
        nfe.getTransp().setTransp_vol_pesoB(decimal(txtVolPesoB));

        String docEntrega = RetornaNumeros.extrairNumeros(txtEntregaDocumento.getText());
        // Exactly 14 digits are stored as the CNPJ and exactly 11 as the CPF. Any other count,
        // empty included, leaves both null.
        nfe.getLocalEntrega().setLocEnt_CNPJ(docEntrega != null && docEntrega.length() == 14 ? docEntrega : null);
        nfe.getLocalEntrega().setLocEnt_CPF(docEntrega != null && docEntrega.length() == 11 ? docEntrega : null);
        nfe.getLocalEntrega().setLocEnt_xLgr(StringUtils.trimToNull(txtEntregaLogradouro.getText()));
        nfe.getLocalEntrega().setLocEnt_nro(StringUtils.trimToNull(txtEntregaNumero.getText()));
        nfe.getLocalEntrega().setLocEnt_xBairro(StringUtils.trimToNull(txtEntregaBairro.getText()));
        String docRetirada = RetornaNumeros.extrairNumeros(txtRetiradaDocumento.getText());
        // Same 14/11 digit rule for the pick-up place.
        nfe.getLocalRetirada().setLocRet_CNPJ(docRetirada != null && docRetirada.length() == 14 ? docRetirada : null);
        nfe.getLocalRetirada().setLocRet_CPF(docRetirada != null && docRetirada.length() == 11 ? docRetirada : null);
        nfe.getLocalRetirada().setLocRet_xLgr(StringUtils.trimToNull(txtRetiradaLogradouro.getText()));
        nfe.getLocalRetirada().setLocRet_nro(StringUtils.trimToNull(txtRetiradaNumero.getText()));
        nfe.getLocalRetirada().setLocRet_xBairro(StringUtils.trimToNull(txtRetiradaBairro.getText()));

        if (nfe.getInfo() == null) {
            nfe.setInfo(new NFeInfo());
        }
        nfe.getInfo().setInfAdic_infCpl(txtInfoAdicionais.getText().trim());

        // Totals are recalculated before the payment is built, so the cash amount uses the current
        // vNF.
        NFeCalcularTotais.calcular(nfe);
        // Replacing the list means a repeated save adds exactly one payment instead of piling them
        // up.
        nfe.setPag(new ArrayList<>());
        // finNFe 3 (adjustment) or 4 (return) gets code "90" with zero value; any other finality
        // pays the whole vNF as "01".
        boolean semPagamento = nfe.getCabecalho().getFinNFe() == 3 || nfe.getCabecalho().getFinNFe() == 4;
        NFePag pag = semPagamento ? new NFePag("90", "SEM PAGAMENTO", BigDecimal.ZERO)
                : new NFePag("01", "DINHEIRO", nfe.getIcmsTotal().getICMS_Total_vNF());
        nfe.adicionarPagamentoNFe(pag);
        nfe.setPagVTrocoOpc(BigDecimal.ZERO);
    }

    private void salvar() {
        // The checks run in order (editable, items present, nature and municipality given), and
        // the first one that fails stops the save before the model is touched.
        if (!editavel()) {
            NotifyManager.aviso(this, "Só é possível atualizar/gravar NF-e pendente ou recusada!");
            return;
        }
        if (nfe.getDet() == null || nfe.getDet().isEmpty()) {
            NotifyManager.aviso(this, "Informe os itens!");
            return;
        }
        // The IBGE field can be filled only by choosing a city, so this check makes sure a
        // municipality was picked.
        if (StringUtils.isBlank(txtNatOpe.getText()) || StringUtils.isBlank(txtDestCodIbge.getText())) {
            NotifyManager.aviso(this, "Informe a natureza da operação e o município do destinatário!");
            return;
        }
        try {
            // montarNFe changes nfe before verificaNFe runs, so the model keeps the typed values
            // even when verification or saving fails.
            montarNFe();
            nfe.verificaNFe();
            repository.salvar(nfe);
            // The form closes only after the repository save succeeds, and the success notice then
            // goes to the emitter window. On failure the dialog stays open with the error text.
            fechar();
            NotifyManager.sucesso(FormEmissorDeNFe.getInstancia(), "NF-e gravada com sucesso...");
        } catch (Exception e) {
            log.error("Erro ao gravar a NF-e", e);
            NotifyManager.aviso(this, "Houve um problema ao gravar a nota fiscal!\n" + e.getMessage());
        }
    }

    public void fechar() {
        // Clearing the static reference makes the next getInstancia build a new dialog instead of
        // reusing this disposed one.
        janela = null;
        formulario = null;
        dispose();
    }

    /**
     * Each entry must start with a single-character code followed by a space: indiceModFrete
     * matches on that prefix and montarNFe takes the first character. The last entry is the
     * fallback.
     */
    private static final String[] MOD_FRETE = {
        "0 - Por conta do emitente", "1 - Por conta do destinatário", "2 - Por conta de terceiros",
        "3 - Transporte próprio do remetente", "4 - Transporte próprio do destinatário", "9 - Sem frete"};

    private final JTextField txtChaveNFe = new JTextField();
    private final JTextField txtnNF = new JTextField();
    private final JTextField txtSerie = new JTextField();
    private final JTextField txtEstado = new JTextField();
    private final JTextField txtNatOpe = new JTextField();
    private final JTextField txtCfop = new JTextField();
    /**
     * The index of this combo is stored directly as tpNF.
     */
    private final JComboBox<String> txtTpNF = new JComboBox<>(new String[]{"0 - Entrada", "1 - Saída"});
    /**
     * The index plus 1 is the finNFe code, and codes 3 and 4 switch the payment to "sem
     * pagamento".
     */
    private final JComboBox<String> txtFinNFe = new JComboBox<>(new String[]{"1 - NF-e normal", "2 - NF-e complementar", "3 - NF-e de ajuste", "4 - Devolução de mercadoria"});
    /**
     * Index 0 means false and index 1 means true for movimentarEstoque.
     */
    private final JComboBox<String> txtMovimentarEstoque = new JComboBox<>(new String[]{"Não", "Sim"});
    private final JTextField txtDestCNPJ = new JTextField();
    private final JTextField txtDestCPF = new JTextField();
    private final JTextField txtDestRazaoSocial = new JTextField();
    private final JTextField txtDestInscricaoEstadual = new JTextField();
    private final JTextField txtDestLogradouro = new JTextField();
    private final JTextField txtDestNumero = new JTextField();
    private final JTextField txtDestComplemento = new JTextField();
    private final JTextField txtDestBairro = new JTextField();
    private final JTextField txtDestCep = new JTextField();
    private final JTextField txtDestMunicipio = new JTextField();
    private final JTextField txtDestCodIbge = new JTextField();
    private final JTextField txtDestCodUf = new JTextField();
    private final JTextField txtDestTelefone = new JTextField();
    private final JTextField txtDestEmail = new JTextField();
    /**
     * The search text for pesquisarProduto; it is cleared after each confirmed item.
     */
    private final JTextField txtDetDescricao = new JTextField();
    private final JTextField txtDetQuantidade = new JTextField();
    private final JTextField txtDetValor = new JTextField();
    private final JTable tbRegistrosProdutos = new JTable();
    private final JTable tbRegistrosDet = new JTable();
    /**
     * Shares the MOD_FRETE array, so combo indices and codes always line up.
     */
    private final JComboBox<String> txtModFrete = new JComboBox<>(MOD_FRETE);
    private final JTextField txtTranspNome = new JTextField();
    private final JTextField txtTranspDocumento = new JTextField();
    private final JTextField txtVeicPlaca = new JTextField();
    private final JTextField txtVeicUf = new JTextField();
    private final JTextField txtVeicRntc = new JTextField();
    private final JTextField txtVolQVol = new JTextField();
    private final JTextField txtVolEsp = new JTextField();
    private final JTextField txtVolMarca = new JTextField();
    private final JTextField txtVolPesoL = new JTextField();
    private final JTextField txtVolPesoB = new JTextField();
    private final JTextField txtEntregaDocumento = new JTextField();
    private final JTextField txtEntregaLogradouro = new JTextField();
    private final JTextField txtEntregaNumero = new JTextField();
    private final JTextField txtEntregaBairro = new JTextField();
    private final JTextField txtEntregaMunicipio = new JTextField();
    private final JTextField txtRetiradaDocumento = new JTextField();
    private final JTextField txtRetiradaLogradouro = new JTextField();
    private final JTextField txtRetiradaNumero = new JTextField();
    private final JTextField txtRetiradaBairro = new JTextField();
    private final JTextField txtRetiradaMunicipio = new JTextField();
    private final JTextArea txtInfoAdicionais = new JTextArea();
    /**
     * Shows products, ICMS and note totals; updated only by preencherTotais.
     */
    private final JLabel lbTotais = new JLabel();
    private final JButton btSalvar = new JButton();
    private final JButton btFecharJanela = new JButton();
}
