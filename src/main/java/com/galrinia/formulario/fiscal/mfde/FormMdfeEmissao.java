/*
 * Runs one dialog that both manages saved manifests and edits a single draft, held in the shared
 * field modelo. The search dialogs opened through chamar call back into the public setarDados
 * methods, and each of those writes the chosen value into modelo and into its read-only display
 * field. popular copies a whole draft into the form when it is created or loaded. salvar works the
 * other way: it checks the required choices, copies the freely typed fields back into modelo,
 * turns it into an MdfeObj through gerar and stores it. Actions on the list tab act on the
 * selected row and then reload the list from the repository.
 */
package com.galrinia.formulario.fiscal.mfde;

import com.galrinia.dto.mdfe.MdfeModeloDto;
import com.galrinia.enumerador.EstadoMdfe;
import com.galrinia.helpers.mfde.CanceladorMdfe;
import com.galrinia.helpers.mfde.ConsultaMdfe;
import com.galrinia.helpers.mfde.EncerradorMdfe;
import com.galrinia.helpers.mfde.GeradorDeNumeroMdfe;
import com.galrinia.helpers.mfde.IncluirMotoristaMdfe;
import com.galrinia.helpers.mfde.MdfeVisualizarDAMDFe;
import com.galrinia.helpers.mfde.TransmiteMdfe;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CteObj;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.MdfeCte;
import com.galrinia.modelo.MdfeCteCidadeDescarga;
import com.galrinia.modelo.MdfeNotaFiscal;
import com.galrinia.modelo.MdfeNotaFiscalCidadeDescarga;
import com.galrinia.modelo.MdfeObj;
import com.galrinia.modelo.Motorista;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.VeiculoTransportadora;
import com.galrinia.repositorio.MdfeRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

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

/**
 * Issue of the MDF-e: the last ten manifests, with transmission, query, cancelling, closing and
 * driver inclusion, and the entry of a new one: loading and unloading cities, driver, vehicle,
 * contractor, cargo and the NF-e and CT-e unloaded in each city. Saving builds the manifest
 * through MdfeModeloDto.gerar. One instance is shared through getInstancia.
 */
public class FormMdfeEmissao extends JDialog {

    /**
     * Holds the single shared dialog. fechar sets it back to null, so the next getInstancia builds
     * a new dialog with a blank draft and a freshly generated number.
     */
    private static FormMdfeEmissao formulario;

    /** Progress of the transmission, written by TransmiteMdfe. */
    public JTextArea txtInformacao = new JTextArea();

    /**
     * Each comma-separated entry pairs an MdfeObj property with its column header. tbRegistros
     * shows these rows, and listarUltimos10 reloads them.
     */
    public final ObjectTableModel<MdfeObj> tableModel = new ObjectTableModel<>(new AnnotationResolver(MdfeObj.class),
            "id:Código,chaveMdfe:Chave,estado:Situação,municipioDescarga:Descarga,dataCadastro:Cadastro");
    /**
     * These models hold the documents of whichever city row is selected. The selection listeners
     * in initComponents swap their data, and setarDadosDoNotaFiscal and setarDadosDoCteLista
     * refresh them.
     */
    public final ObjectTableModel<MdfeNotaFiscal> tableModelNotaFiscal = new ObjectTableModel<>(new AnnotationResolver(MdfeNotaFiscal.class),
            "chave:Chave NF-e,valor:Valor R$");
    public final ObjectTableModel<MdfeCte> tableModelCte = new ObjectTableModel<>(new AnnotationResolver(MdfeCte.class),
            "chave:Chave CT-e,valor:Valor R$");
    /**
     * The dotted paths read through each entry's city, so a row shows the city's name and its
     * state's abbreviation.
     */
    private final ObjectTableModel<MdfeNotaFiscalCidadeDescarga> tableModelCidadesNotaFiscal = new ObjectTableModel<>(
            new AnnotationResolver(MdfeNotaFiscalCidadeDescarga.class), "cidade.nome:Município,cidade.estado.sigla:UF");
    private final ObjectTableModel<MdfeCteCidadeDescarga> tableModelCidadesCte = new ObjectTableModel<>(
            new AnnotationResolver(MdfeCteCidadeDescarga.class), "cidade.nome:Município,cidade.estado.sigla:UF");

    private final MdfeRepository repository = new MdfeRepository();
    /**
     * The draft being edited. novo and editar replace it, the setarDados callbacks change it field
     * by field, and salvar reads it.
     */
    private MdfeModeloDto modelo = new MdfeModeloDto();
    /**
     * The dialog most recently opened through chamar. fechar drops this reference.
     */
    private JDialog janela;

    /**
     * initComponents runs first so the tables already have their models when novo fills the form
     * and listarUltimos10 loads the list. The Escape key goes through fechar, the same path as the
     * close button.
     */
    public FormMdfeEmissao() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        getRootPane().registerKeyboardAction(e -> fechar(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        novo();
        listarUltimos10();
    }

    /**
     * Creation is lazy and uses no locking. Every caller shares the returned instance until fechar
     * clears it.
     */
    public static FormMdfeEmissao getInstancia() {
        if (formulario == null) {
            formulario = new FormMdfeEmissao();
        }
        return formulario;
    }

    private void initComponents() {
        // Closing the window does nothing by default, so the window listener sends it through
        // fechar, which also clears the shared instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("EMISSÃO DE MDF-e");
        setMinimumSize(new java.awt.Dimension(1000, 680));
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                fechar();
            }
        });

        tbRegistros.setModel(tableModel);
        JPanel lista = new JPanel(new BorderLayout());
        txtInformacao.setEditable(false);
        txtInformacao.setRows(3);
        lista.add(new JScrollPane(txtInformacao), BorderLayout.NORTH);
        lista.add(new JScrollPane(tbRegistros), BorderLayout.CENTER);
        JPanel acoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        acoes.add(botao("Editar", this::editar));
        acoes.add(botao("Transmitir", this::transmitir));
        acoes.add(botao("Consultar", this::consultar));
        acoes.add(botao("Cancelar MDF-e", this::cancelar));
        // encerrarMdfe reads the list selection again rather than taking the manifest as an
        // argument. The row must therefore still be selected when the chosen city comes back;
        // incluirMotorista works the same way.
        acoes.add(botao("Encerrar MDF-e", () -> {
            if (selecionado() != null) {
                chamar(FormMDFeEncerrante.getInstancia());
            }
        }));
        acoes.add(botao("Incluir motorista", () -> {
            if (selecionado() != null) {
                chamar(FormMDFeInserirMotorista.getInstancia());
            }
        }));
        acoes.add(botao("Visualizar DAMDFe", this::visualizar));
        acoes.add(botao("Atualizar lista", this::listarUltimos10));
        lista.add(acoes, BorderLayout.SOUTH);

        // A row count of zero lets the grid add rows as needed. Four columns hold two label and
        // field pairs per row, so the sixteen pairs below fill eight rows.
        JPanel dados = new JPanel(new GridLayout(0, 4, 8, 6));
        dados.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // These fields are filled only by popular and the search callbacks. salvar never reads
        // them back, so typing into them would not reach the draft.
        for (JTextField campo : new JTextField[]{txtNumero, txtCarregamento, txtDescarga, txtEncerramento, txtMotorista, txtVeiculo, txtContratante}) {
            campo.setEditable(false);
        }
        adicionar(dados, "Número", txtNumero);
        adicionar(dados, "Descrição", txtDescricao);
        adicionar(dados, "Município de carregamento", txtCarregamento);
        adicionar(dados, "Município de descarga", txtDescarga);
        adicionar(dados, "Município de encerramento", txtEncerramento);
        adicionar(dados, "Motorista", txtMotorista);
        adicionar(dados, "Veículo", txtVeiculo);
        adicionar(dados, "RNTRC", txtRntrc);
        adicionar(dados, "Contratante", txtContratante);
        adicionar(dados, "Tipo de emitente", txtTipoEmitente);
        adicionar(dados, "Unidade da carga", txtCodigoUnidade);
        adicionar(dados, "Quantidade da carga", txtQuantidade);
        adicionar(dados, "Valor da carga R$", txtValorCarga);
        adicionar(dados, "Responsável pelo seguro", txtRespSeg);
        adicionar(dados, "Informações ao fisco", txtInformacoesFiscais);
        adicionar(dados, "Informações complementares", txtInformacoesContribuinte);

        JPanel buscas = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buscas.add(botao("Carregamento", () -> chamar(FormPesquisaMunicipioCarregamentoMDFe.getInstancia())));
        buscas.add(botao("Descarga", () -> chamar(FormPesquisaMunicipioMDFe.getInstancia())));
        buscas.add(botao("Encerramento", () -> chamar(FormPesquisaMunicipioEncerramentoMDFeEmissao.getInstancia())));
        buscas.add(botao("Motorista", () -> chamar(FormPesquisaMotoristaMDFe.getInstancia())));
        buscas.add(botao("Veículo", () -> chamar(FormPesquisaVeiculoRNTRMDFe.getInstancia())));
        buscas.add(botao("Cliente", () -> chamar(FormPesquisaClienteMdfe.getInstancia())));
        buscas.add(botao("Fornecedor", () -> chamar(FormPesquisaFornecedorMdfe.getInstancia())));

        tbCidadesNotaFiscal.setModel(tableModelCidadesNotaFiscal);
        // Selecting an unloading city shows that city's NF-e list. When no row is selected, an
        // empty list clears the NF-e table.
        tbCidadesNotaFiscal.getSelectionModel().addListSelectionListener(e -> {
            MdfeNotaFiscalCidadeDescarga cidade = cidadeNotaFiscalSelecionada();
            tableModelNotaFiscal.setData(cidade == null ? new java.util.ArrayList<>() : cidade.getNotas());
        });
        tbNotas.setModel(tableModelNotaFiscal);
        tbCidadesCte.setModel(tableModelCidadesCte);
        tbCidadesCte.getSelectionModel().addListSelectionListener(e -> {
            MdfeCteCidadeDescarga cidade = cidadeCteSelecionada();
            tableModelCte.setData(cidade == null ? new java.util.ArrayList<>() : cidade.getCtes());
        });
        tbCtes.setModel(tableModelCte);

        JPanel documentos = new JPanel(new GridLayout(1, 2, 8, 0));
        // Incluir NF-e opens the search only when a city row is selected. setarDadosDoNotaFiscal
        // checks again, because it is public and can be reached another way.
        documentos.add(painelDocumentos("NF-e por município de descarga", tbCidadesNotaFiscal, tbNotas,
                botao("Município", () -> chamar(FormPesquisaMunicipioDescargaMDFeNotaFiscal.getInstancia())),
                botao("Incluir NF-e", () -> {
                    if (cidadeNotaFiscalSelecionada() != null) {
                        chamar(FormPesquisaNFeMDFe.getInstancia());
                    }
                }),
                botao("Chaves da cidade", this::inserirNotasPorCidade)));
        documentos.add(painelDocumentos("CT-e por município de descarga", tbCidadesCte, tbCtes,
                botao("Município", () -> chamar(FormPesquisaMunicipioDescargaMDFeCTe.getInstancia())),
                botao("Incluir CT-e", () -> {
                    if (cidadeCteSelecionada() != null) {
                        chamar(FormPesquisaCteMdfeLista.getInstancia());
                    }
                }),
                botao("Chaves da cidade", this::inserirCtesPorCidade)));

        JPanel cadastro = new JPanel(new BorderLayout());
        JPanel topo = new JPanel(new BorderLayout());
        topo.add(dados, BorderLayout.CENTER);
        topo.add(buscas, BorderLayout.SOUTH);
        cadastro.add(topo, BorderLayout.NORTH);
        cadastro.add(documentos, BorderLayout.CENTER);
        JPanel gravar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        gravar.add(botao("Novo MDF-e", this::novo));
        gravar.add(botao("Gravar MDF-e", this::salvar));
        cadastro.add(gravar, BorderLayout.SOUTH);

        abas.addTab("MDF-e emitidos", lista);
        abas.addTab("Dados do MDF-e", cadastro);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(abas, BorderLayout.CENTER);
        JPanel rodape = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        rodape.add(botao("Fechar janela", this::fechar));
        getContentPane().add(rodape, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * The cities table sits above its documents table in two equal grid rows, and the buttons go
     * in a strip underneath.
     */
    private static JPanel painelDocumentos(String titulo, JTable cidades, JTable documentos, JButton... botoes) {
        JPanel painel = new JPanel(new BorderLayout());
        painel.setBorder(javax.swing.BorderFactory.createTitledBorder(titulo));
        JPanel tabelas = new JPanel(new GridLayout(2, 1, 0, 4));
        tabelas.add(new JScrollPane(cidades));
        tabelas.add(new JScrollPane(documentos));
        painel.add(tabelas, BorderLayout.CENTER);
        JPanel acoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (JButton botao : botoes) {
            acoes.add(botao);
        }
        painel.add(acoes, BorderLayout.SOUTH);
        return painel;
    }

    private static void adicionar(JPanel painel, String rotulo, JComponent campo) {
        painel.add(new JLabel(rotulo));
        painel.add(campo);
    }

    /**
     * Wraps a Runnable so that method references and lambdas can serve as button handlers without
     * taking the event.
     */
    private static JButton botao(String texto, Runnable acao) {
        JButton botao = new JButton(texto);
        botao.addActionListener(evt -> acao.run());
        return botao;
    }

    /**
     * Remembers the dialog and passes it to ChamarDialog.chamar with true.
     */
    private void chamar(JDialog dialogo) {
        janela = dialogo;
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Called after every save, query, cancel, close and driver inclusion, so the Situação column
     * shows the repository's current state.
     */
    public void listarUltimos10() {
        tableModel.setData(repository.ultimos10());
    }

    /**
     * Warns and returns null when no row is selected, so each caller must check for null.
     * tbRegistros has no row sorter, so the view row index is used directly as the model index.
     */
    private MdfeObj selecionado() {
        int linha = tbRegistros.getSelectedRow();
        if (linha < 0) {
            NotifyManager.aviso(this, "Selecione um MDF-e.");
            return null;
        }
        return tableModel.getValue(linha);
    }

    /**
     * Unlike selecionado, this returns null without a warning, so callers decide whether to warn.
     */
    private MdfeNotaFiscalCidadeDescarga cidadeNotaFiscalSelecionada() {
        int linha = tbCidadesNotaFiscal.getSelectedRow();
        return linha < 0 ? null : tableModelCidadesNotaFiscal.getValue(linha);
    }

    private MdfeCteCidadeDescarga cidadeCteSelecionada() {
        int linha = tbCidadesCte.getSelectedRow();
        return linha < 0 ? null : tableModelCidadesCte.getValue(linha);
    }

    /** A blank manifest with the next number of the workstation. */
    private void novo() {
        // Any unsaved draft is discarded. The number shown comes from
        // GeradorDeNumeroMdfe.gerarNumero, and salvar calls gerarSalvarDB only after a new draft
        // has been stored.
        modelo = new MdfeModeloDto();
        modelo.setNumero(String.valueOf(GeradorDeNumeroMdfe.gerarNumero()));
        popular();
    }

    private void editar() {
        MdfeObj mdfe = selecionado();
        if (mdfe != null) {
            // Only a manifest still in the EDICAO state can be loaded back into the form. Any
            // other state gets a warning and leaves the current draft in place.
            if (!EstadoMdfe.EDICAO.equals(mdfe.getEstado())) {
                NotifyManager.aviso(this, "Só é possível editar MDF-e em edição.");
                return;
            }
            modelo = mdfe.montarDto();
            popular();
            // Index 1 is the Dados do MDF-e tab, added second in initComponents.
            abas.setSelectedIndex(1);
        }
    }

    private void popular() {
        txtNumero.setText(modelo.getNumero());
        txtDescricao.setText(modelo.getDescricao());
        txtCarregamento.setText(nomeCidade(modelo.getMunicipioCarregamento()));
        txtDescarga.setText(nomeCidade(modelo.getMunicipioDescarga()));
        txtEncerramento.setText(nomeCidade(modelo.getMunicipioEncerramento()));
        txtMotorista.setText(modelo.getMotorista() == null ? "" : modelo.getMotorista().getNome());
        txtVeiculo.setText(modelo.getVeiculoTransportadora() == null ? "" : modelo.getVeiculoTransportadora().getPlaca());
        txtRntrc.setText(modelo.getRnrtc());
        // The contractor is shown in a fixed order of preference: the client's name, then the
        // supplier's name, then the stored contractor name, and an empty string when all three are
        // null.
        txtContratante.setText(modelo.getCliente() != null ? modelo.getCliente().getRazaoSocial()
                : modelo.getFornecedor() != null ? modelo.getFornecedor().getRazaoSocial() : StringUtils.defaultString(modelo.getNomeContratante()));
        // Only an explicit FALSE selects index 0. Null or TRUE selects index 1, and salvar writes
        // index 1 back as true, so a null value becomes true once the draft is saved.
        txtTipoEmitente.setSelectedIndex(Boolean.FALSE.equals(modelo.getTransporteCargaPropia()) ? 0 : 1);
        // A stored code of 02 matches 02 - TON and selects index 1. A null or unknown code falls
        // back to index 0, the KG entry.
        txtCodigoUnidade.setSelectedIndex(indice(UNIDADES, modelo.getCodigoUnidade(), 0));
        txtQuantidade.setText(decimal(modelo.getQuantidade()));
        txtValorCarga.setText(decimal(modelo.getValorCarga()));
        txtRespSeg.setSelectedIndex(Boolean.FALSE.equals(modelo.getSeguroContaContratante()) ? 0 : 1);
        txtInformacoesFiscais.setText(modelo.getInformacoesFiscais());
        txtInformacoesContribuinte.setText(modelo.getInformacoesContribuinte());
        // The document tables are emptied here. They fill again when a city row is selected and
        // its listener runs.
        tableModelCidadesNotaFiscal.setData(modelo.getNotaFiscalCidadesDercarga());
        tableModelCidadesCte.setData(modelo.getCteCidadesDercarga());
        tableModelNotaFiscal.setData(new java.util.ArrayList<>());
        tableModelCte.setData(new java.util.ArrayList<>());
    }

    private static String nomeCidade(Cidade cidade) {
        // Produces the city name, a hyphen and the state abbreviation, or an empty string when no
        // city is set. The city's state must not be null.
        return cidade == null ? "" : cidade.getNome() + " - " + cidade.getEstado().getSigla();
    }

    /**
     * Returns the first option that starts with the code followed by a space, or padrao if none
     * does. The trailing space stops a code of 0 from matching 01; a null code always returns
     * padrao.
     */
    private static int indice(String[] opcoes, String codigo, int padrao) {
        for (int i = 0; i < opcoes.length; i++) {
            if (codigo != null && opcoes[i].startsWith(codigo + " ")) {
                return i;
            }
        }
        return padrao;
    }

    /**
     * Converts a model value to text through CampoUtil. Null shows as an empty field.
     */
    private static String decimal(BigDecimal valor) {
        return valor == null ? "" : CampoUtil.converteBigDecimal2String(valor);
    }

    /**
     * The text-to-value counterpart. A blank field becomes BigDecimal.ZERO, and any other text is
     * trimmed and parsed by CampoUtil.DF2Extado.
     */
    private static BigDecimal decimal(JTextField campo) {
        return StringUtils.isBlank(campo.getText()) ? BigDecimal.ZERO : CampoUtil.DF2Extado(campo.getText().trim());
    }

    public void setarDadosDoCidadeCarregamento(Cidade cidade) {
        modelo.setMunicipioCarregamento(cidade);
        txtCarregamento.setText(nomeCidade(cidade));
    }

    public void setarDadosDoCidadeDescarga(Cidade cidade) {
        modelo.setMunicipioDescarga(cidade);
        // The unloading city's id is also kept as the draft's final city code, next to the city
        // object.
        modelo.setCodigoCidadeFim(cidade.getId());
        txtDescarga.setText(nomeCidade(cidade));
    }

    public void setarDadosDoCidadeEncerramento(Cidade cidade) {
        modelo.setMunicipioEncerramento(cidade);
        txtEncerramento.setText(nomeCidade(cidade));
    }

    /** A new unloading city for NF-e; the manifest rejects a city already listed. */
    public void setarDadosDoCidadeDescargaNotaFiscal(Cidade cidade) {
        // Duplicates are detected through Cidade.equals.
        boolean presente = modelo.getNotaFiscalCidadesDercarga().stream().anyMatch(c -> c.getCidade().equals(cidade));
        if (presente) {
            MensagemUtil.mensagemGrande("Cidade já está adicionada");
            return;
        }
        MdfeNotaFiscalCidadeDescarga descarga = new MdfeNotaFiscalCidadeDescarga();
        descarga.setCidade(cidade);
        modelo.getNotaFiscalCidadesDercarga().add(descarga);
        tableModelCidadesNotaFiscal.setData(modelo.getNotaFiscalCidadesDercarga());
        // Selects the row just added so the next NF-e inclusion goes to this city. For example,
        // with two cities listed, adding a third gives a size of 3 and selects row 2.
        int linha = modelo.getNotaFiscalCidadesDercarga().size() - 1;
        tbCidadesNotaFiscal.setRowSelectionInterval(linha, linha);
    }

    /** A new unloading city for CT-e; a city already listed is rejected. */
    public void setarDadosDoCidadeDescargaCte(Cidade cidade) {
        boolean presente = modelo.getCteCidadesDercarga().stream().anyMatch(c -> c.getCidade().equals(cidade));
        if (presente) {
            MensagemUtil.mensagemGrande("Cidade já está adicionada");
            return;
        }
        MdfeCteCidadeDescarga descarga = new MdfeCteCidadeDescarga();
        descarga.setCidade(cidade);
        modelo.getCteCidadesDercarga().add(descarga);
        tableModelCidadesCte.setData(modelo.getCteCidadesDercarga());
        int linha = modelo.getCteCidadesDercarga().size() - 1;
        tbCidadesCte.setRowSelectionInterval(linha, linha);
    }

    private void inserirNotasPorCidade() {
        MdfeNotaFiscalCidadeDescarga cidade = cidadeNotaFiscalSelecionada();
        if (cidade != null) {
            // The city is handed over and setarDados runs before chamar, so the dialog has its
            // data before it is shown.
            FormInserirNotaFiscalPorCidade.getInstancia().setarDadosDaCidade(cidade);
            FormInserirNotaFiscalPorCidade.getInstancia().setarDados();
            chamar(FormInserirNotaFiscalPorCidade.getInstancia());
        } else {
            NotifyManager.aviso(this, "Selecione o município de descarga das NF-e.");
        }
    }

    private void inserirCtesPorCidade() {
        MdfeCteCidadeDescarga cidade = cidadeCteSelecionada();
        if (cidade != null) {
            FormInserirCtePorCidade.getInstancia().setarDadosDaCidade(cidade);
            FormInserirCtePorCidade.getInstancia().setarDados();
            chamar(FormInserirCtePorCidade.getInstancia());
        } else {
            NotifyManager.aviso(this, "Selecione o município de descarga dos CT-e.");
        }
    }

    /** The NF-e chosen in the search goes to the selected unloading city. */
    public void setarDadosDoNotaFiscal(NotaFiscal nota) {
        MdfeNotaFiscalCidadeDescarga cidade = cidadeNotaFiscalSelecionada();
        if (cidade == null) {
            NotifyManager.aviso(this, "Selecione o município de descarga das NF-e.");
            return;
        }
        // Every occurrence of NFe is removed from the key, and a null key becomes an empty string,
        // so the duplicate check compares bare keys.
        String chave = StringUtils.defaultString(nota.getCabecalho().getChaveNF()).replace("NFe", "");
        // A key already listed for this city is skipped silently. The table is refreshed either
        // way.
        if (cidade.getNotas().stream().noneMatch(n -> chave.equals(n.getChave()))) {
            cidade.adiciarNotaFiscal(chave, nota.getTotal());
        }
        tableModelNotaFiscal.setData(cidade.getNotas());
    }

    /**
     * Another entry point for the same inclusion, taking the same NF-e object.
     */
    public void setarDadosDoNotaFiscalLista(NotaFiscal nota) {
        setarDadosDoNotaFiscal(nota);
    }

    /** The CT-e chosen in the search goes to the selected unloading city. */
    public void setarDadosDoCteLista(CteObj cte) {
        MdfeCteCidadeDescarga cidade = cidadeCteSelecionada();
        if (cidade == null) {
            NotifyManager.aviso(this, "Selecione o município de descarga dos CT-e.");
            return;
        }
        // Keys are normalised the same way as NF-e keys: CTe is removed, and the cargo value comes
        // from calcularTotalDaCarga.
        String chave = StringUtils.defaultString(cte.getChaveCte()).replace("CTe", "");
        if (cidade.getCtes().stream().noneMatch(c -> chave.equals(c.getChave()))) {
            cidade.adiciarCte(chave, cte.calcularTotalDaCarga());
        }
        tableModelCte.setData(cidade.getCtes());
    }

    public void setarDadosDoMotorista(Motorista motorista) {
        modelo.setMotorista(motorista);
        modelo.setCodigoMotorista(motorista.getId());
        txtMotorista.setText(motorista.getNome());
    }

    public void setarDadosDoVeiculoTransportadora(VeiculoTransportadora veiculo) {
        modelo.setVeiculoTransportadora(veiculo);
        modelo.setCodigoVeiculo(veiculo.getId());
        // The RNTRC field is replaced only when the vehicle has a non-blank value. Otherwise
        // whatever was typed stays and salvar stores it.
        if (StringUtils.isNotBlank(veiculo.getRntc())) {
            modelo.setRnrtc(veiculo.getRntc());
            txtRntrc.setText(veiculo.getRntc());
        }
        txtVeiculo.setText(veiculo.getPlaca());
    }

    /**
     * A client and a supplier never both stay set as contractor. Choosing one clears the other and
     * its code, and setarDadosDoFornecedor mirrors this.
     */
    public void setarDadosDoCliente(Cliente cliente) {
        modelo.setCliente(cliente);
        modelo.setCodigoCliente(cliente.getId());
        modelo.setFornecedor(null);
        modelo.setCodigoFornecedor(null);
        txtContratante.setText(cliente.getRazaoSocial());
    }

    public void setarDadosDoFornecedor(Fornecedor fornecedor) {
        modelo.setFornecedor(fornecedor);
        modelo.setCodigoFornecedor(fornecedor.getId());
        modelo.setCliente(null);
        modelo.setCodigoCliente(null);
        txtContratante.setText(fornecedor.getRazaoSocial());
    }

    /** Closes the selected manifest in the given city. */
    public void encerrarMdfe(Cidade cidade) {
        MdfeObj mdfe = selecionado();
        if (mdfe != null) {
            // The list is reloaded after the call so the new state of the closed manifest shows.
            EncerradorMdfe.encerrar(mdfe, cidade);
            listarUltimos10();
        }
    }

    /** Adds a driver to the selected manifest already authorized. */
    public void incluirMotorista(Motorista motorista) {
        MdfeObj mdfe = selecionado();
        if (mdfe != null) {
            IncluirMotoristaMdfe.incluir(mdfe, motorista);
            listarUltimos10();
        }
    }

    private void salvar() {
        // The checks run in order, and the first one that fails stops the save with a warning
        // while leaving the draft untouched.
        if (modelo.getMunicipioCarregamento() == null || modelo.getMunicipioDescarga() == null) {
            NotifyManager.aviso(this, "Informe os municípios de carregamento e de descarga.");
            return;
        }
        if (modelo.getMotorista() == null || modelo.getVeiculoTransportadora() == null) {
            NotifyManager.aviso(this, "Informe o motorista e o veículo.");
            return;
        }
        // Passes when either list of unloading cities has at least one entry.
        if (modelo.getNotaFiscalCidadesDercarga().isEmpty() && modelo.getCteCidadesDercarga().isEmpty()) {
            NotifyManager.aviso(this, "Informe os documentos (NF-e ou CT-e) transportados.");
            return;
        }
        try {
            // Copies the typed fields into the draft just before gerar. The description is trimmed
            // and upper-cased.
            modelo.setDescricao(txtDescricao.getText().trim().toUpperCase());
            modelo.setRnrtc(txtRntrc.getText().trim());
            modelo.setTransporteCargaPropia(txtTipoEmitente.getSelectedIndex() == 1);
            // Keeps the two-character code before the space, so 02 - TON is stored as 02.
            modelo.setCodigoUnidade(String.valueOf(txtCodigoUnidade.getSelectedItem()).substring(0, 2));
            modelo.setQuantidade(decimal(txtQuantidade));
            modelo.setValorCarga(decimal(txtValorCarga));
            modelo.setSeguroContaContratante(txtRespSeg.getSelectedIndex() == 1);
            // The insurer code mirrors the combo order: index 0 gives 1 for the issuer, and index
            // 1 gives 2 for the contracting party.
            modelo.setSegRespSeg(txtRespSeg.getSelectedIndex() == 1 ? "2" : "1");
            modelo.setInformacoesFiscais(txtInformacoesFiscais.getText().trim());
            modelo.setInformacoesContribuinte(txtInformacoesContribuinte.getText().trim());

            // Read before gerar and salvar. Only a draft without an id calls gerarSalvarDB, and
            // only after the repository has saved it.
            boolean novoDocumento = modelo.getId() == null;
            MdfeObj mdfe = modelo.gerar();
            repository.salvar(mdfe);
            if (novoDocumento) {
                GeradorDeNumeroMdfe.gerarSalvarDB();
            }
            NotifyManager.sucesso(this, "MDF-e gravado com sucesso...");
            novo();
            listarUltimos10();
            abas.setSelectedIndex(0);
        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Não foi possível gravar o MDF-e\n" + e.getMessage());
        }
    }

    private void transmitir() {
        MdfeObj mdfe = selecionado();
        if (mdfe != null && MensagemUtil.confirmacao("Transmitir o MDF-e selecionado ?")) {
            // Unlike the other actions, this does not reload the list afterwards. Progress appears
            // in txtInformacao.
            new TransmiteMdfe(mdfe).execute();
        }
    }

    private void consultar() {
        MdfeObj mdfe = selecionado();
        if (mdfe != null) {
            try {
                // The list is reloaded only when the query returns without an exception.
                ConsultaMdfe.consultar(mdfe);
                listarUltimos10();
            } catch (Exception e) {
                MensagemUtil.mensagemGrande("Não foi possível consultar o MDF-e\n" + e.getMessage());
            }
        }
    }

    private void cancelar() {
        MdfeObj mdfe = selecionado();
        if (mdfe != null && MensagemUtil.confirmacao("Cancelar o MDF-e selecionado ?")) {
            // Runs only after the user confirms. The list is then reloaded so the new state shows.
            CanceladorMdfe.cancelar(mdfe);
            listarUltimos10();
        }
    }

    private void visualizar() {
        MdfeObj mdfe = selecionado();
        if (mdfe != null) {
            MdfeVisualizarDAMDFe.visualizar(mdfe);
        }
    }

    public void fechar() {
        // Clearing the shared field makes the next getInstancia build a new dialog, since this one
        // is disposed.
        janela = null;
        formulario = null;
        dispose();
    }

    /**
     * Each entry starts with a two-character code and a space. indice relies on the space and
     * salvar relies on the two characters.
     */
    private static final String[] UNIDADES = {"01 - KG", "02 - TON"};

    private final JTabbedPane abas = new JTabbedPane();
    private final JTable tbRegistros = new JTable();
    private final JTable tbCidadesNotaFiscal = new JTable();
    private final JTable tbNotas = new JTable();
    private final JTable tbCidadesCte = new JTable();
    private final JTable tbCtes = new JTable();
    private final JTextField txtNumero = new JTextField();
    private final JTextField txtDescricao = new JTextField();
    private final JTextField txtCarregamento = new JTextField();
    private final JTextField txtDescarga = new JTextField();
    private final JTextField txtEncerramento = new JTextField();
    private final JTextField txtMotorista = new JTextField();
    private final JTextField txtVeiculo = new JTextField();
    private final JTextField txtRntrc = new JTextField();
    private final JTextField txtContratante = new JTextField();
    /**
     * Index 0 maps to false and index 1 to true for the own-cargo flag, in both popular and
     * salvar.
     */
    private final JComboBox<String> txtTipoEmitente = new JComboBox<>(new String[]{"1 - Prestador de serviço de transporte", "2 - Transportador de carga própria"});
    private final JComboBox<String> txtCodigoUnidade = new JComboBox<>(UNIDADES);
    private final JTextField txtQuantidade = new JTextField();
    private final JTextField txtValorCarga = new JTextField();
    private final JComboBox<String> txtRespSeg = new JComboBox<>(new String[]{"1 - Emitente do MDF-e", "2 - Contratante do serviço de transporte"});
    private final JTextField txtInformacoesFiscais = new JTextField();
    private final JTextField txtInformacoesContribuinte = new JTextField();
}
